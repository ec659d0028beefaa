package com.solrato.digipos3.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.model.Historiques;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Backend;
import standin.State;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        Phone.setUp();
        Phone.logIn("agent1", "RULE_PRINT");
    }

    /** An operation of agent1 in the stand-in's history. */
    static State.Operation op(String reqid, String type, String operator, String number, String amount, String status) {
        State.Operation op = new State.Operation();
        op.date = State.now();
        op.userId = "1001";
        op.type = type;
        op.operator = operator;
        op.number = number;
        op.amount = amount;
        op.status = status;
        op.reqid = reqid;
        op.before = 500;
        op.after = 500 - Double.parseDouble(amount) / Backend.RATE;
        Backend.state().record(op);
        return op;
    }

    /** Home → history: the screen with its rows synced from the stand-in. */
    static Activity openHistory() {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        Phone.settle();
        home.findViewById(R.id.btn_historique).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity hist = Robolectric.buildActivity(next.getComponent().getClassName().endsWith("HistoriqueActivity")
                ? com.solrato.digipos3.activity.HistoriqueActivity.class : null, next).setup().get();
        Phone.settle();
        return hist;
    }

    @Test
    public void historySyncsAndLists() {
        op("500001", "Transfert airtime", "MTN CAMEROUN", "237670111111", "1000", "SUCCESS");
        op("500002", "Depot MoMo", "MTN MOBILE MONEY", "237670222222", "5000", "FAILED");
        Activity hist = openHistory();
        ListView list = hist.findViewById(R.id.ListView);
        assertEquals(2, list.getAdapter().getCount());
        List<String> texts = Phone.texts(hist);
        System.out.println(texts);
        assertTrue(texts.contains("ID:500002"));
    }
}
