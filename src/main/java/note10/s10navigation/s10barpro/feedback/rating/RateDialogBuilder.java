package note10.s10navigation.s10barpro.feedback.rating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import note10.s10navigation.s10barpro.R;

/**
 * Builds the rating dialog. A rating at or above the threshold opens the app's store page; a
 * lower one asks for feedback and hands the typed text to the OnRateListener.
 */
public class RateDialogBuilder {

	public interface OnRateListener {
		void onSubmit(String feedback);
	}

	private Context context;
	private float threshold;
	private OnRateListener listener;

	public RateDialogBuilder(Context context) {
		this.context = context;
	}

	public RateDialogBuilder setThreshold(float threshold) {
		this.threshold = threshold;
		return this;
	}

	public RateDialogBuilder setOnRateListener(OnRateListener listener) {
		this.listener = listener;
		return this;
	}

	public AlertDialog build() {
		final RatingBar ratingBar = new RatingBar(context);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		// Wrapped so that the bar keeps its five stars instead of stretching to the dialog's width.
		FrameLayout frame = new FrameLayout(context);
		frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return new AlertDialog.Builder(context)
				.setTitle(R.string.about_rate)
				.setView(frame)
				.setNegativeButton("Cancel", null)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (ratingBar.getRating() >= threshold) {
							context.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + context.getPackageName())));
						} else {
							askFeedback();
						}
					}
				}).create();
	}

	private void askFeedback() {
		final EditText feedback = new EditText(context);
		new AlertDialog.Builder(context)
				.setTitle(R.string.feedback_subject)
				.setView(feedback)
				.setNegativeButton("Cancel", null)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onSubmit(feedback.getText().toString());
					}
				}).show();
	}
}
