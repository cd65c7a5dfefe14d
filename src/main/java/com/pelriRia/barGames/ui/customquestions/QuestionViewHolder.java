package com.pelriRia.barGames.ui.customquestions;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelriRia.barGames.seconds5.R;

/**
 * The views of one row_questions row; YourQuestionsActivity keeps it as the row's tag.
 */
public class QuestionViewHolder {

	public ImageButton deleteImageButton;
	public EditText questionEditText;
	public TextView numberTextView;

	public QuestionViewHolder(View view) {
		deleteImageButton = view.findViewById(R.id.deleteImageButton);
		questionEditText = view.findViewById(R.id.questionEditText);
		numberTextView = view.findViewById(R.id.numberTextView);
	}
}
