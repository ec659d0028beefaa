/*
 * Activity that shows the text of the "dlog.txt" log file and lets the user empty it. Reading
 * happens off the main thread in LogLoadTask: onPreExecute shows the progress bar, doInBackground
 * reads the file through FileLogger, and onPostExecute hides the bar and puts the text into
 * logsView. A new task is started on every resume and again after each clear, because an AsyncTask
 * instance can be executed only once.
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.utils.FileLogger;

public class LogsFragment extends BaseActivity {

	private TextView logsView;
	private Button clearButton;
	/**
	 * Set to the activity itself and handed to each LogLoadTask.
	 */
	private Context context;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.logs_fragment);

		// UI Controls
		logsView = (TextView) findViewById(R.id.logs);
		clearButton = (Button) findViewById(R.id.btn_clear);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		context = this;

		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The file is emptied before it is re-read, so the view then shows the cleared
				// contents instead of the old text.
				FileLogger.clearLogFile("dlog.txt");
				new LogLoadTask(context).execute();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			new LogLoadTask(context).execute();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("wv", "logsfragment " + e.getMessage());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Loads the log file content in the background
	 */
	class LogLoadTask extends AsyncTask<String, String, String> {

		public LogLoadTask(Context context) {
		}

		/**
		 * before starting background thread Shows progress bar
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Null-checked because findViewById returns null when the layout has no view with that
			// id.
			if (progressBar != null)
				progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... args) {
			// Stays null if reading throws, and in that case the exception is only printed.
			String info = null;
			try {
				info = FileLogger.readLogFile("dlog.txt");
				return info;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return info;
		}

		/**
		 * When the task is finished Update the UI
		 * **/
		@Override
		protected void onPostExecute(String info) {
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);
			// A null result leaves the current text in place, so a failed read after a clear can
			// keep showing the earlier log.
			if (info != null)
				logsView.setText(info);
		}
	}

}
