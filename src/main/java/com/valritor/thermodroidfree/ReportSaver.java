/*
 * Saves the current report as an HTML file when the view is clicked. The report is rendered with
 * toHtml() and written to a timestamp-named file in the app's reports folder on external storage.
 * A toast then tells the user whether the save succeeded.
 */
package com.valritor.thermodroidfree;

import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import com.garrivia.R;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Locale;

final class ReportSaver implements android.view.View.OnClickListener 
{

	final ThermodroidActivity activity;
	
	ReportSaver(ThermodroidActivity a) 
	{
		activity = a;
	}
	
	public void onClick(View view) 
	{
		String rout = activity.settings.report.toHtml();
		try
		{
			// The timestamp makes names unique per second. A second save within the same second
			// reuses the name, and FileOutputStream overwrites the earlier file.
			String fname = "report_" + (String)DateFormat.format("yyyy_MM_dd_kk_mm_ss", new Date());
			if(fname != "")
			{
				// Locale.US keeps the lowercasing independent of the device language.
				fname = fname.toLowerCase(Locale.US) + ".html";
				String fpath = Environment.getExternalStorageDirectory().getPath() + "/" + ThermoSettings.appContext.getString(R.string.app_folder) + "/" + ThermoSettings.appContext.getString(R.string.app_folder_reports);
				// mkdirs creates both folder levels if they are missing. Its result is not
				// checked, so a failure surfaces when the file is created or opened.
				new File(fpath).mkdirs();
				File myFile = new File(fpath, fname);
				myFile.createNewFile();
				FileOutputStream fOut = null;
				try {
					fOut = new FileOutputStream(myFile);
				} catch (FileNotFoundException e) {
					throw e;
				}
				DataOutputStream dout = new DataOutputStream(fOut);
				BufferedWriter w = new BufferedWriter(new OutputStreamWriter(dout));
				// Closing the writer also closes the chained streams. The finally block still
				// closes fOut when a write throws.
				try {
					w.write(rout);
					w.flush();
					w.close();
					dout.close();
				} finally {
					fOut.close();
				}
				// The toast appears only when every write step completed. Any exception skips it
				// and a failure message is shown instead.
				Toast.makeText(ThermoSettings.appContext, fname + " saved",Toast.LENGTH_SHORT).show();
			}
		}
		catch (IOException e) { Toast.makeText(ThermoSettings.appContext, "Report not saved", Toast.LENGTH_SHORT).show(); }
		catch (Exception e) { Toast.makeText(ThermoSettings.appContext, "Report not saved", Toast.LENGTH_SHORT).show(); }
		// Both IOException and any other exception end in the same failure toast, and neither is
		// rethrown.
		return;
	}
}
