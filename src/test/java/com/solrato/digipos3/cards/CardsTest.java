/*
 * Tests card and coupon sales: operator catalogs lead to product catalogs and then to a buy
 * screen, where the app checks number and e-mail before a request to the Backend issues the card.
 * rows and pick read and click list rows by title, ticket walks the result and print dialogs to
 * the ticket screen, and operators logs in with the calling-card rule and opens the operator list
 * from the sales screen. Each test checks what CardOps.ISSUED recorded and the agent's balance:
 * EUR products are debited as they are, FCFA ones after division by Backend.RATE.
 */
package com.solrato.digipos3.cards;

import static com.solrato.digipos3.Screens.*;
import static com.solrato.digipos3.sales.SalesTest.fromSales;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.BuyCardsActivity;
import com.solrato.digipos3.activity.BuyCouponInternet1;
import com.solrato.digipos3.activity.BuyCouponInternet2;
import com.solrato.digipos3.activity.BuyLocalCardsActivity;
import com.solrato.digipos3.activity.CarteRechargeActivity;
import com.solrato.digipos3.activity.CatalogActivity;
import com.solrato.digipos3.activity.CatalogOperateurActivity;
import com.solrato.digipos3.activity.CatalogOperateurCouponInternetActivity;
import com.solrato.digipos3.activity.CatalogueCouponActivity;
import com.solrato.digipos3.activity.DisplayTicketActivity;
import com.solrato.digipos3.model.Product;
import com.solrato.digipos3.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;
import standin.CardOps;

/** Cards and coupons: calling cards, local vouchers, recharge cards by country, internet coupons. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    /**
     * Reads the adapter's items rather than views, so no layout is needed; an item is either a
     * Product, listed by title, or an Operator, listed by name, and any other type fails the cast.
     */
    static List<String> rows(Activity a, int list) {
        ListView lv = a.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            out.add(item instanceof Product ? ((Product) item).getTitle() : ((com.solrato.digipos3.model.Operator) item).getName());
        }
        return out;
    }

    /** Picks the row with that title and follows to the screen it opens. */
    static <T extends Activity> T pick(Activity a, int list, String title, Class<T> type) {
        ListView lv = a.findViewById(list);
        // indexOf finds the first row with the title; the Cameroon operator list has YOOMEE
        // CAMEROON twice, so only the first of them can be picked by name.
        int i = rows(a, list).indexOf(title);
        assertTrue(title + " in " + rows(a, list), i >= 0);
        // performItemClick needs a row view; getView builds a fresh one for position i, which the
        // click listener accepts, and the position is passed as the id too.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        // A null type means the click is expected to start no screen, as when the app refuses with
        // a toast, so nothing is followed.
        if (type == null) return null;
        T t = next(a, type);
        // The new screen may load its data by request, so the looper is settled before the screen
        // is returned.
        Phone.settle();
        return t;
    }

    /** OK on the result dialog, then No on the print dialog: the ticket screen it starts. */
    static Intent ticket(Activity a, String message) {
        AlertDialog result = dialog();
        assertTrue(dialogText(result), dialogText(result).contains(message));
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idleMainLooper runs the work posted by the click, so the print dialog exists before it
        // is read.
        ShadowLooper.idleMainLooper();
        AlertDialog print = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogText(print).contains(s(R.string.msg_printticket)));
        // No on the print question is the choice that starts the ticket screen.
        print.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(DisplayTicketActivity.class.getName(), shown.getComponent().getClassName());
        return shown;
    }

    static CatalogOperateurActivity operators(String login) {
        Phone.logIn(login, "RULE_CALLINGCARD");
        // btn_cartewv on the sales screen leads to the operator catalog, whose list fills only
        // after the settle below.
        CatalogOperateurActivity ops = next(fromSales(R.id.btn_cartewv), CatalogOperateurActivity.class);
        Phone.settle();
        return ops;
    }

    @Test
    public void buyCallingCards() {
        CatalogOperateurActivity ops = operators("agent1");
        assertEquals("[LEBARA, LYCAMOBILE, YOOMEE CAMEROON, CAMTEL CAMEROON]", rows(ops, R.id.ListViewCatalog).toString());
        CatalogActivity cards = pick(ops, R.id.ListViewCatalog, "LEBARA", CatalogActivity.class);
        assertEquals("[5 EUR, 10 EUR, 20 EUR, 100 EUR]", rows(cards, R.id.ListViewCatalog).toString());
        BuyCardsActivity buy = pick(cards, R.id.ListViewCatalog, "10 EUR", BuyCardsActivity.class);
        type(buy, R.id.et_numero_sms, "237670123456");
        buy.findViewById(R.id.btn_buycard).performClick();
        Phone.settle();
        // ISSUED keeps each issued card as a string array; the tests read index 0 as the
        // operation, 2 as the number given, and 3 and 4 as the pair the ticket's code joins with
        // ';'.
        String[] card = CardOps.ISSUED.get(0);
        String code = ticket(buy, "achat effectu\u00e9 avec succ\u00e8s").getStringExtra("code");
        assertEquals(card[3] + ";" + card[4], code);
        // 10 EUR is taken from the 500 balance as it is, with no FCFA conversion.
        assertEquals(490.0, agent("agent1").balance, 1e-9);
        assertEquals("237670123456", card[2]);
        // the same card again for the same number: the agent is asked to confirm first
        buy.findViewById(R.id.btn_buycard).performClick();
        Phone.settle();
        assertTrue(dialogText(dialog()), dialogText(dialog()).contains(s(R.string.dlg_msg_confirm_retry)));
        assertEquals(1, CardOps.ISSUED.size());
    }

    @Test
    public void callingCardRefusals() {
        CatalogOperateurActivity ops = operators("agent2");
        CatalogActivity cards = pick(ops, R.id.ListViewCatalog, "LEBARA", CatalogActivity.class);
        // 100 EUR is above agent2's balance, so the app refuses on the catalog with a toast and
        // opens no buy screen.
        pick(cards, R.id.ListViewCatalog, "100 EUR", null);
        assertEquals(s(R.string.msg_errorsolde), ShadowToast.getTextOfLatestToast());
        BuyCardsActivity buy = pick(cards, R.id.ListViewCatalog, "20 EUR", BuyCardsActivity.class);
        // An empty e-mail is refused by the app before any request.
        type(buy, R.id.et_email, "");
        buy.findViewById(R.id.btn_buycard).performClick();
        assertEquals(s(R.string.msg_erroremail_invalid), ShadowToast.getTextOfLatestToast());
        // the balance changed meanwhile: the server refuses
        Backend.state().byLogin("agent2").balance = 15.0;
        type(buy, R.id.et_email, "agent2@example.com");
        buy.findViewById(R.id.btn_buycard).performClick();
        Phone.settle();
        assertEquals("FAILED : SOLDE INSUFFISANT", shadowOf(dialog()).getMessage());
        assertTrue(CardOps.ISSUED.isEmpty());
    }

    @Test
    public void buyLocalVouchers() {
        CatalogOperateurActivity ops = operators("agent1");
        CatalogActivity vouchers = pick(ops, R.id.ListViewCatalog, "YOOMEE CAMEROON", CatalogActivity.class);
        // Local voucher prices are FCFA doubles, so each title carries one decimal.
        assertEquals("[1000.0 FCFA, 2000.0 FCFA, 5000.0 FCFA]", rows(vouchers, R.id.ListViewCatalog).toString());
        BuyLocalCardsActivity buy = pick(vouchers, R.id.ListViewCatalog, "2000.0 FCFA", BuyLocalCardsActivity.class);
        type(buy, R.id.edt_numero_recharge, "237221234567");
        buy.findViewById(R.id.btn_buycard).performClick();
        Phone.settle();
        ticket(buy, s(R.string.msg_BuyLocalCards_success));
        String[] v = CardOps.ISSUED.get(0);
        // The Backend records the recharge number without its 237 prefix, and the amount in FCFA
        // as listed.
        assertEquals("buyyoomeevoucher 221234567 2000.0", v[0] + " " + v[2] + " " + v[5]);
        assertTrue(v[3].startsWith("SN") && v[4].length() == 14);
        // The 2000 FCFA is debited after division by Backend.RATE.
        assertEquals(500 - 2000 / Backend.RATE, agent("agent1").balance, 1e-9);
    }

    @Test
    public void localVoucherChecksAndCamtel() {
        CatalogActivity vouchers = pick(operators("agent1"), R.id.ListViewCatalog, "CAMTEL CAMEROON", CatalogActivity.class);
        BuyLocalCardsActivity buy = pick(vouchers, R.id.ListViewCatalog, "500.0 FCFA", BuyLocalCardsActivity.class);
        // The app checks the e-mail, then the notification number, then the recharge number; each
        // fix lets the next check fire.
        type(buy, R.id.edt_email_notif, "");
        buy.findViewById(R.id.btn_buycard).performClick();
        assertEquals(s(R.string.msg_erroremail_invalid), ShadowToast.getTextOfLatestToast());
        type(buy, R.id.edt_email_notif, "a@b.cm");
        type(buy, R.id.edt_numero_notif, "");
        buy.findViewById(R.id.btn_buycard).performClick();
        assertEquals(s(R.string.msg_errornumber_notif), ShadowToast.getTextOfLatestToast());
        type(buy, R.id.edt_numero_notif, "237670000001");
        buy.findViewById(R.id.btn_buycard).performClick();
        // With both notification fields filled, the recharge number is checked next and refused as
        // it stands; 237222000000 then passes.
        assertEquals(s(R.string.msg_errornumber), ShadowToast.getTextOfLatestToast());
        type(buy, R.id.edt_numero_recharge, "237222000000");
        buy.findViewById(R.id.btn_buycard).performClick();
        Phone.settle();
        assertEquals(s(R.string.msg_BuyLocalCards_success), shadowOf(dialog()).getMessage());
        // CAMTEL vouchers are issued under their own operation name.
        assertEquals("buycamtelvoucher", CardOps.ISSUED.get(0)[0]);
    }

    @Test
    public void rechargeCardsByCountry() {
        // No rules are given; the recharge-card screen is built directly rather than reached
        // through the menus.
        Phone.logIn("agent1");
        CarteRechargeActivity a = Robolectric.buildActivity(CarteRechargeActivity.class).setup().get();
        Spinner countries = a.findViewById(R.id.sp_country);
        assertEquals(AppUtils.countries.size(), countries.getCount());
        assertTrue(countries.getCount() > 50);
        assertEquals("Cameroon", countries.getSelectedItem());
        // The flag image is set by posted work, so the looper is idled before the image is read.
        ShadowLooper.idleMainLooper();
        assertNotNull(((ImageView) a.findViewById(R.id.img_country)).getDrawable());
        assertEquals("[MTN CAMEROON, ORANGE CAMEROON, NEXTTEL CAMEROON, YOOMEE CAMEROON, CAMTEL CAMEROON, YOOMEE CAMEROON]",
                rows(a, R.id.ListView).toString());
        CatalogActivity cards = pick(a, R.id.ListView, "MTN CAMEROON", CatalogActivity.class);
        BuyCardsActivity buy = pick(cards, R.id.ListViewCatalog, "1000 FCFA", BuyCardsActivity.class);
        type(buy, R.id.et_numero_sms, "237670123456");
        buy.findViewById(R.id.btn_buycard).performClick();
        Phone.settle();
        assertEquals(CardOps.ISSUED.get(0)[3] + ";" + CardOps.ISSUED.get(0)[4],
                ticket(buy, "achat effectu\u00e9 avec succ\u00e8s").getStringExtra("code"));
        // A card bought from the country list is issued with the buycoupons operation.
        assertEquals("buycoupons", CardOps.ISSUED.get(0)[0]);
        assertEquals(500 - 1000 / Backend.RATE, agent("agent1").balance, 1e-9);
        // Logging in as agent2 keeps the open catalog; the 50000 FCFA card then fails the app's
        // balance check with a toast.
        Phone.logIn("agent2");
        pick(cards, R.id.ListViewCatalog, "50000 FCFA", null);
        assertEquals(s(R.string.msg_errorsolde), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void internetCoupons() {
        Phone.logIn("agent1");
        // The internet-coupon operator list is built directly and loads its rows after the settle.
        CatalogOperateurCouponInternetActivity ops = Robolectric.buildActivity(CatalogOperateurCouponInternetActivity.class).setup().get();
        Phone.settle();
        CatalogueCouponActivity coupons = pick(ops, R.id.ListViewCatalog, "LYCAMOBILE", CatalogueCouponActivity.class);
        BuyCouponInternet2 buy = pick(coupons, R.id.ListViewCatalog, "15 EUR", BuyCouponInternet2.class);
        type(buy, R.id.et_numero_sms, "237670123456");
        buy.findViewById(R.id.btn_buycard).performClick();
        Phone.settle();
        ticket(buy, "achat effectu\u00e9 avec succ\u00e8s");
        assertEquals("buycoupons 13", CardOps.ISSUED.get(0)[0] + " " + CardOps.ISSUED.get(0)[1]);
        // The same operator list serves a second pick; pick follows the latest activity started
        // from it.
        CatalogueCouponActivity vouchers = pick(ops, R.id.ListViewCatalog, "YOOMEE CAMEROON", CatalogueCouponActivity.class);
        BuyCouponInternet1 local = pick(vouchers, R.id.ListViewCatalog, "1000.0 FCFA", BuyCouponInternet1.class);
        type(local, R.id.edt_numero_recharge, "237221234567");
        local.findViewById(R.id.btn_buycard).performClick();
        Phone.settle();
        assertEquals(s(R.string.msg_BuyLocalCards_success), shadowOf(dialog()).getMessage());
        assertEquals("buyyoomeevoucher", CardOps.ISSUED.get(1)[0]);
        // Both purchases are debited: 15 EUR as it is and 1000 FCFA through Backend.RATE.
        assertEquals(500 - 15 - 1000 / Backend.RATE, agent("agent1").balance, 1e-9);
    }
}
