package com.selvoza.pezeshksonati;

import android.app.Application;

import com.selvoza.tadbirenasir.R;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * DIALOG mode asks the user before sending a report. The report carries the stack trace, logcat,
 * device and version fields, and the comment the user writes in the dialog.
 */
@ReportsCrashes(formKey = "", resDialogTitle = R.string.crash_dialog_title, resDialogText = R.string.crash_dialog_text, resDialogIcon = android.R.drawable.ic_dialog_info,
mode = ReportingInteractionMode.DIALOG, resDialogCommentPrompt = R.string.crash_dialog_comment_prompt , 
formUri = "https://reports.example/report/report.php", resToastText = R.string.crash_toast_text, resDialogOkToast= R.string.crash_dialog_ok_toast,
customReportContent = {ReportField.APP_VERSION_CODE,  ReportField.APP_VERSION_NAME,  ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.CUSTOM_DATA, ReportField.STACK_TRACE,
ReportField.LOGCAT, ReportField.USER_COMMENT})



public class ReportApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs in Application.onCreate, so crash reporting is in place before any activity starts.
		// The settings come from the @ReportsCrashes annotation.
		ACRA.init(this);
	}
}
