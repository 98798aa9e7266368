/*
 * Wraps the feedback layout in a view whose log checkbox appears only while ShortcutLog is
 * recording, and exposes the typed text through getContent.
 */
package note10.s10navigation.s10barpro.feedback;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import note10.s10navigation.s10barpro.R;
import note10.s10navigation.s10barpro.provider.ShortcutLog;

public class FeedbackView extends RelativeLayout {

	public FeedbackView(Context context) {
		super(context);
		initLayout(context);
	}

	private void initLayout(Context context) {
		inflate(context, R.layout.feedback, this);

		CheckBox attachLog = findViewById(R.id.attach_log);
		// Checked once at construction, so later changes to recording leave the box as it is.
		if (!ShortcutLog.recording) {
			attachLog.setVisibility(View.GONE);
		}
	}

	public String getContent() {
		TextView textView = findViewById(R.id.feedback_content);
		// A null text comes back as an empty string.
		return textView.getText() == null ? "" : textView.getText().toString();
	}

}
