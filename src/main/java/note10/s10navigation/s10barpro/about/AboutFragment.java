/*
 * Builds the About screen: it shows ROM-specific setup guidance, wires five rows to actions, and
 * starts the billing helper. onCreateView must run first, since it looks up the rows, registers
 * this fragment as their click listener and creates adsManager; onClick then dispatches each tap
 * by view id. Text typed into the feedback dialog and text submitted from the rating dialog both
 * go to sendFeedbackEmail, which hands a send intent to the system chooser.
 */
package note10.s10navigation.s10barpro.about;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import note10.s10navigation.s10barpro.R;
import note10.s10navigation.s10barpro.billing.BillingHelper;
import note10.s10navigation.s10barpro.feedback.FeedbackView;
import note10.s10navigation.s10barpro.feedback.rating.RateDialogBuilder;
import note10.s10navigation.s10barpro.provider.ShortcutLog;
import note10.s10navigation.s10barpro.romcheck.RomInfo;

public class AboutFragment extends Fragment implements View.OnClickListener {
	LinearLayout feedbackLayout;
    LinearLayout rateLayout;
    LinearLayout policyLayout;
    LinearLayout dontLikeLayout;
    LinearLayout removeAdsLayout;
	/**
	 * Created anew on each onCreateView and used only by the remove-ads row.
	 */
	BillingHelper adsManager;


    /**
     * Asks the system to uninstall this app by sending a delete intent for its own package URI; if
     * this throws, the message is logged and nothing else happens.
     */
    private void uninstallApp() {
		try {
			Intent deleteIntent = new Intent(Intent.ACTION_DELETE);
			deleteIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
			startActivity(deleteIntent);
		} catch (Exception e) {
			ShortcutLog.logError("uninstallApp: " + e.getMessage());
		}
	}

	public void showRateDialog() {
		try {
			// Text submitted through the rating dialog is passed to FeedbackDialogListener, which
			// emails it.
			new RateDialogBuilder(getActivity())
					.setThreshold(4.0f)
					.setOnRateListener(new FeedbackDialogListener())
					.build().show();
		} catch (Exception e) {
			ShortcutLog.logError(e.getMessage());
		}
	}

	public void openPrivacyPolicy() {
		try {
			Intent policyIntent = new Intent(Intent.ACTION_VIEW);
			policyIntent.setData(Uri.parse("https://docs.google.com/document/d/e/PRIVACY_POLICY_DOCUMENT_ID/pub"));
			// If no activity can open the link, startActivity throws and the stack trace is
			// printed instead.
			startActivity(policyIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载布局
			boolean isMiui;
			View view = inflater.inflate(R.layout.s9_about, container, false);
			// 设置标题
			LinearLayout group1 = view.findViewById(R.id.group1);
			TextView title = view.findViewById(R.id.title);
			TextView guide1 = view.findViewById(R.id.guide1);
			TextView guide2 = view.findViewById(R.id.guide2);
			// Any failure in this ROM check, including errors, counts as not matching, so the
			// remaining checks still run.
			try {
				isMiui = RomInfo.isMiuiDevice();
			} catch (Throwable e) {
				e.printStackTrace();
				isMiui = false;
			}
			// Each chain applies the first ROM check that matches; if none match, the whole guide
			// group is hidden.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (isMiui) {
					title.setText(R.string.miui);
					guide1.setText(R.string.miui_sum);
					guide2.setText(R.string.miui_sum_1);
				} else if (RomInfo.isHuaweiDevice()) {
					title.setText(R.string.emui);
					guide1.setText(R.string.emui_sum);
					guide2.setText(R.string.emui_sum_1);
				} else if (RomInfo.isMeizuDevice()) {
					title.setText(R.string.flyme);
					guide1.setText(R.string.flyme_sum);
					guide2.setVisibility(View.GONE);
				} else if (RomInfo.isOppoDevice()) {
					title.setText(R.string.coloros);
					guide1.setText(R.string.coloros_sum);
					guide2.setText(R.string.coloros_sum_1);
				} else if (RomInfo.isSamsungDevice(getContext())) {
					title.setText(R.string.samsung);
					guide1.setText(R.string.samsung_sum);
					guide2.setVisibility(View.GONE);
				} else {
					group1.setVisibility(View.GONE);
				}
			}
			// Runs on every API level after the block above, so on API 23 and later it sets the
			// same texts again; for example, when the Samsung check passes there, guide2 stays
			// hidden from the first block because this branch does not change its visibility.
			if (isMiui) {
				title.setText(R.string.miui);
				guide1.setText(R.string.miui_sum);
				guide2.setText(R.string.miui_sum_1);
			} else if (RomInfo.isHuaweiDevice()) {
				title.setText(R.string.emui);
				guide1.setText(R.string.emui_sum);
				guide2.setText(R.string.emui_sum_1);
			} else if (RomInfo.isMeizuDevice()) {
				title.setText(R.string.flyme);
				guide1.setText(R.string.flyme_sum);
				guide2.setVisibility(View.GONE);
			} else if (RomInfo.isOppoDevice()) {
				title.setText(R.string.coloros);
				guide1.setText(R.string.coloros_sum);
				guide2.setText(R.string.coloros_sum_1);
			} else if (RomInfo.isSamsungDevice(getContext())) {
				title.setText(R.string.samsung);
				guide1.setText(R.string.samsung_sum);
			} else {
				group1.setVisibility(View.GONE);
			}

			feedbackLayout = view.findViewById(R.id.ab_feedback);
			rateLayout = view.findViewById(R.id.ab_rate);
			policyLayout = view.findViewById(R.id.ab_policy);
			dontLikeLayout = view.findViewById(R.id.ab_dontlike);
			removeAdsLayout = view.findViewById(R.id.ab_removeads);
			//设置监听
			feedbackLayout.setOnClickListener(this);
			rateLayout.setOnClickListener(this);
			policyLayout.setOnClickListener(this);
			dontLikeLayout.setOnClickListener(this);
			removeAdsLayout.setOnClickListener(this);

			//广告部分
			adsManager=new BillingHelper(getActivity());
			adsManager.setup(getActivity());    //初始化
			adsManager.initPurchaseService();
		return view;
	}



	public void showFeedbackDialog() {
		try {
			// The listener below reads the typed text straight from this view's feedback_content
			// field.
			final View feedbackView = new FeedbackView(getActivity());
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setIcon(R.drawable.feedback);
			builder.setTitle(R.string.feedback_subject);
			builder.setView(feedbackView);
			builder.setNegativeButton("Cancel", new DismissClickListener());
			DialogInterface.OnClickListener feedbackClickListener = new DialogInterface.OnClickListener() {
	
				@Override
				public void onClick(DialogInterface dialogInterface, int arg1) {
					try {
						CheckBox attachLog = feedbackView.findViewById(R.id.attach_log);
						EditText contentEdit = feedbackView.findViewById(R.id.feedback_content);
						// The mail resource may list several addresses separated by semicolons,
						// e.g. "a;b" gives two recipients.
						String receiver = getString(R.string.feedback_mail);
						sendFeedbackEmail(
								receiver.split(";"),
								getString(R.string.feedback_subject),
								getString(R.string.feedback_title),
								contentEdit.getText().toString());
					} catch (Exception e) {
					}
					// Dismisses even when sending failed, since any exception above is caught
					// first.
					dialogInterface.dismiss();
				}
			};
			builder.setPositiveButton("Ok", feedbackClickListener);
			builder.create();
			builder.show();
		} catch (Exception e) {
		}
	}
	
	public void sendFeedbackEmail(String[] recipients, String subject, String title,String content) {
		// The title becomes the chooser's heading, not part of the mail; only recipients, subject
		// and content go into the intent.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/email");
		intent.putExtra(Intent.EXTRA_EMAIL, recipients);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);

		startActivity(Intent.createChooser(intent, title));		
	}
	
	class DismissClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();			
		}
		
	}

	/**
	 * Emails the text the rating dialog hands to onSubmit, using the same recipients, subject and
	 * chooser title as the feedback dialog.
	 */
	class FeedbackDialogListener implements RateDialogBuilder.OnRateListener {

		@Override
		public void onSubmit(String feedback) {
			String receiver = getString(R.string.feedback_mail);
			sendFeedbackEmail(
					receiver.split(";"),
					getString(R.string.feedback_subject),
					getString(R.string.feedback_title),
					feedback);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Ids other than the five rows fall through and do nothing.
		switch (v.getId()) {
			case R.id.ab_feedback:
				showFeedbackDialog();
				break;
			case R.id.ab_rate:
				showRateDialog();
				break;
			case R.id.ab_policy:
				openPrivacyPolicy();
				break;
			case R.id.ab_dontlike:
				uninstallApp();
				break;
			case R.id.ab_removeads:
				adsManager.purchase("");
				break;
		}
	}
}
