/*
 * Shows the details of an earlier transaction passed in the launching intent, lets the user add a
 * reference, and files a complaint ticket with the server. onCreate reads the intent extras, trims
 * the request id, reformats the date to day-month-year and fills the views. The validate button
 * checks connectivity, turns the shown date back into year-month-day, checks each field in a fixed
 * order and calls submitRequest. submitRequest builds the request from a semicolon-separated
 * layout returned by JniCall and runs an HttpRequestTask, whose result reaches responseListener,
 * which shows a success or failure dialog. ticketType and requestId are set in onCreate and read
 * later by the click handler and the success callback.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.HistAction;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.WvHttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class NewTicketActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Log tag, also passed to WvHttpClient.checkResponse when a response is checked.
     */
    private final String tag = NewTicketActivity.class.getSimpleName();
    private Button validateButton;
    private TextView operationView;
    private TextView dateView;
    private TextView numberView;
    private TextView amountView;
    private TextView transIdView;
    private EditText refView;
    private ProgressBar progressBar = null;
    /**
     * Both stay empty if the extras are missing or lack these keys, and an empty ticketType makes
     * the click handler stop with msg_noselection.
     */
    private String ticketType = "";
    private String requestId = "";
    private Context context;
    private SharedPreferences prefs;

static {
        // Runs once when the class is loaded, so JniCall.Load has run before submitRequest calls
        // JniCall.getCall and getServerIp.
        JniCall.Load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newticket);

        validateButton = (Button) findViewById(R.id.btn_valider);
        operationView = (TextView) findViewById(R.id.edt_op);
        dateView = (TextView) findViewById(R.id.edt_date);
        numberView = (TextView) findViewById(R.id.edt_numero);
        amountView = (TextView) findViewById(R.id.edt_montant);
        transIdView = (TextView) findViewById(R.id.edt_transid);
        refView = (EditText) findViewById(R.id.edt_ref);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);
        context = this;
        // This preferences file supplies the "login" and "userId" values read at submit time.
        prefs = getSharedPreferences("wvrechargecamprefs",
                Context.MODE_PRIVATE);
        // All extras reads share one try: if getExtras() returns null, the first getString throws,
        // the exception is caught, and the views and both fields stay empty.
        try {
            String reclDate = getIntent().getExtras().getString("recl_date",
                    "");
            String reclAmount = getIntent().getExtras().getString(
                    "recl_amount", "");
            String reclNumber = getIntent().getExtras().getString(
                    "recl_number", "");
            String reclOp = getIntent().getExtras().getString("recl_typeop", "");
            ticketType = getIntent().getExtras().getString("recl_type", "");
            requestId = getIntent().getExtras().getString("recl_reqid", "");

            // Keeps only the text between the first and second colon, e.g. "ID:12345" becomes
            // "12345" and "ID:12:34" becomes "12". "ID:" alone splits to one part and is left
            // unchanged.
            if (requestId.startsWith("ID:")) {
                String idParts[] = requestId.split(":");
                if (idParts.length > 1) {
                    requestId = idParts[1];
                }
            }

            // The views are filled only when all five of these values are non-empty; the operation
            // type is not checked and may be shown empty.
            if (reclDate.length() > 0 && reclAmount.length() > 0
                    && reclNumber.length() > 0 && ticketType.length() > 0
                    && requestId.length() > 0) {
                String datereclm = null;
                // Two input layouts are tried in turn: year-month-day with time, then time with
                // day/month/year. Either way the result is day-month-year with dashes. If both
                // fail, datereclm stays null and is passed as is to setText.
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = formatter.parse(reclDate);
                    long output = date.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    datereclm = sdf.format(new Date(output));
                } catch (ParseException e) {
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
                        Date date = formatter.parse(reclDate);
                        long output = date.getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        datereclm = sdf.format(new Date(output));
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }
                dateView.setText(datereclm);
                // Only the text before the first space is kept, so "500 units" shows as "500".
                amountView.setText(reclAmount.split(" ")[0]);
                numberView.setText(reclNumber);
                operationView.setText(reclOp);
                transIdView.setText(requestId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The reference field is the only EditText here, so the cursor starts in it.
        refView.requestFocus();
        validateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so the toasts and dialogs that follow are not
                // covered.
                hideKeyboard();

                Boolean isOnline = new NetworkChecker(NewTicketActivity.this)
                        .hasActiveConnection();
                if (isOnline) {
                    String op = operationView.getText().toString();
                    String date = dateView.getText().toString();
                    String number = numberView.getText().toString();
                    String name = prefs.getString("login", "");
                    String amount = amountView.getText().toString();
                    String transId = transIdView.getText().toString();
                    String refMsg = refView.getText().toString();
                    // The text from toString() is never null. A non-empty date in day-month-year
                    // form is rewritten as year-month-day for the server; if parsing fails the
                    // exception is only logged and the date is sent in its shown form.
                    if (date != null) {
                        try {
                            if (!TextUtils.isEmpty(date)) {
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                        "dd-MM-yyyy");
                                Date myDate = sdf.parse(date);
                                long output = myDate.getTime();
                                sdf = new SimpleDateFormat("yyyy-MM-dd");
                                date = sdf.format(new Date(output));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The number view is updated to show digits only.
                    numberView.setText(AppUtils.stripNonDigits(number));
                    // Fields are checked in this order and only the first empty one is reported;
                    // each failure shows a toast and calls DialogUtils.openHome instead of
                    // submitting. The name comes from the "login" preference, not from a view.
                    if (TextUtils.isEmpty(date)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.msg_selectdate), Toast.LENGTH_LONG).show();
                        DialogUtils.openHome(context);
                    } else if (TextUtils.isEmpty(ticketType)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.msg_noselection), Toast.LENGTH_LONG).show();
                        DialogUtils.openHome(context);
                    } else if (TextUtils.isEmpty(amount)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.msg_erroramount), Toast.LENGTH_LONG).show();
                        DialogUtils.openHome(context);
                    } else if (TextUtils.isEmpty(name)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.msg_enteraccountname), Toast.LENGTH_LONG).show();
                        DialogUtils.openHome(context);
                    } else if (TextUtils.isEmpty(number)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.msg_errornumber), Toast.LENGTH_LONG).show();
                        DialogUtils.openHome(context);
                    } else if (TextUtils.isEmpty(transId)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.msg_entertransid), Toast.LENGTH_LONG).show();
                        DialogUtils.openHome(context);
                    } else {
                        // refMsg is not checked and may be sent empty.
                        submitRequest(date, amount, name, number, ticketType,
                                transId, refMsg);
                    }
                } else {
                    // With no active connection only a toast is shown and nothing is submitted.
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.msg_nointernet),
                            Toast.LENGTH_LONG).show();
                }

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(View parent, String name, Context context,
                             AttributeSet attrs) {
        // From Honeycomb on, view creation is delegated to the superclass; below it, returning
        // null leaves creation to the inflater's default path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return super.onCreateView(parent, name, context, attrs);
        }
        return null;
    }

    private void submitRequest(String dateRecl, String amount,
                               String reclName, String reclNumber, String reclType,
                               String transId, String refOperator) {
        // The layout string is split on ';' and must yield exactly eight fields, or a toast is
        // shown and no request is sent.
        String callLayout = JniCall.getCall("reqsubmit");
        String[] callFields = callLayout.split(";");
        if (callFields == null || callFields.length != 8) {
            Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            String userId = prefs.getString("userId", "");
            String userlogin = prefs.getString("login", "");
            // The first argument is the URL from getServerIp(4) plus field 0. Each value after it
            // is preceded by one of fields 1 to 7: userId, login, reclName, reclType, dateRecl,
            // amount and reclNumber, in that order. The literal "transid" and "refop" take the
            // same place before transId and refOperator. Since reclName comes from the same
            // "login" preference, the login is sent twice.
            new HttpRequestTask(this, progressBar, 0, WvHttpClient.Method.JSON, responseListener).execute(
                    JniCall.getServerIp(4) + callFields[0], callFields[1], userId, callFields[2], userlogin, callFields[3], reclName, callFields[4], reclType,
                    callFields[5],
                    dateRecl, callFields[6], amount, callFields[7], reclNumber, "transid",
                    transId, "refop", refOperator);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, getString(R.string.msg_erroroccured),
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Created with the activity and handed to each HttpRequestTask; it runs when the request
     * finishes.
     */
    StringListCallback responseListener = new StringListCallback() {
        @Override
        @SuppressLint("DefaultLocale")
        public void onResult(ApiResponse result, List<String> res) {
            // A null return from checkResponse ends handling here, so no dialog is shown.
            if (WvHttpClient.checkResponse(context, tag, result) == null) return;
            String response = result.getResponse();
            Log.e(tag, "REPONSE new ticket : " + response);
            try {
                AlertDialog.Builder alertDialogBuilder;
                // Only a body equal to "ok", ignoring case, counts as success; any other text
                // shows the failure dialog.
                if (response.equalsIgnoreCase("ok")) {
                    alertDialogBuilder = new AlertDialog.Builder(
                            NewTicketActivity.this);
                    alertDialogBuilder.setTitle("Information");
                    alertDialogBuilder
                            .setMessage(
                                    getString(R.string.msg_ticketsuccess))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // On success the shown fields are cleared before
                                            // HistAction is updated with the trimmed requestId and
                                            // DialogUtils.openHome is called.
                                            dateView.setText("");
                                            transIdView.setText("");
                                            numberView.setText("");
                                            amountView.setText("");
                                            HistAction.updateNBRECLAM(context, requestId);
                                            DialogUtils.openHome(context);
                                        }
                                    });

                } else {
                    alertDialogBuilder = new AlertDialog.Builder(
                            NewTicketActivity.this);
                    alertDialogBuilder.setTitle("Information");
                    alertDialogBuilder
                            .setMessage(
                                    getString(R.string.msg_ticketfail))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        // The failure dialog only closes, leaving the fields
                                        // filled so the user can submit again.
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                        }
                                    });
                }
                alertDialogBuilder.show();
            } catch (Exception ex) {
                // Any exception while building or showing the dialog is logged and a generic error
                // toast is shown instead.
                ex.printStackTrace();
                Toast.makeText(
                        getApplicationContext(),
                        "une erreur s'est produite",
                        Toast.LENGTH_LONG).show();

            }
        }
    };

    private void hideKeyboard() {
        try {
            // The window token of the focused view is needed to hide the keyboard; with nothing
            // focused, nothing is done.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
