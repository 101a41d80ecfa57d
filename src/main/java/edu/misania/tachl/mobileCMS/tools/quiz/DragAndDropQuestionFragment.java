/*
 * Puts one tile per answer and then a single drop zone into the answers layout. A tap and a
 * finished drag both end in drop, which stores the answer and repaints the zone; each drop
 * replaces the one before. The answer object travels as the drag's local state, so the zone reads
 * it back directly and does not parse the clip text.
 */
package edu.misania.tachl.mobileCMS.tools.quiz;

import android.content.ClipData;
import android.graphics.Color;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Quiz;
import edu.misania.tachl.mobileCMS.models.QuizAnswer;
import edu.misania.tachl.mobileCMS.models.QuizQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The answers as tiles above a drop zone. Dragging a tile (long press) onto the zone, or tapping
 * it, puts that answer in the zone; the answer in the zone is the user's answer.
 */
public class DragAndDropQuestionFragment extends QuizQuestionFragment {
    private TextView dropZone;
    private QuizAnswer dropped;

    public static DragAndDropQuestionFragment newInstance(QuizQuestion question, Quiz quiz) {
        return withArguments(new DragAndDropQuestionFragment(), question, quiz);
    }

    @Override
    protected void createAnswerViews(LayoutInflater inflater, LinearLayout answersLayout) {
        // 12 dp in pixels. At density 3.0 this is 36 px: the gap between tiles is half of it (18
        // px), and the zone's top and bottom padding is double it (72 px).
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        if (getQuizQuestion().getAnswers() != null) {
            for (final QuizAnswer answer : getQuizQuestion().getAnswers()) {
                TextView tile = new TextView(getContext());
                tile.setText(answer.getAnswerText());
                tile.setTextColor(Color.WHITE);
                tile.setBackgroundColor(Color.parseColor("#1565C0"));
                tile.setPadding(padding, padding, padding, padding);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = padding / 2;
                tile.setLayoutParams(params);
                tile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drop(answer);
                    }
                });
                tile.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The clip carries the answer text with the label "answer". The drop
                        // handler itself uses only the local state.
                        ClipData data = ClipData.newPlainText("answer", answer.getAnswerText());
                        // ViewCompat starts the drag on old and new platform versions alike. Its
                        // result is returned, so the long press counts as handled only when a drag
                        // actually started.
                        return ViewCompat.startDragAndDrop(v, data, new View.DragShadowBuilder(v), answer, 0);
                    }
                });
                answersLayout.addView(tile);
            }
        }

        // The zone is added after the loop, so it sits below every tile. It is created even when
        // the question has no answers.
        dropZone = new TextView(getContext());
        dropZone.setText(R.string.quiz_drop_here);
        dropZone.setTextColor(Color.parseColor("#212121"));
        dropZone.setBackgroundColor(Color.parseColor("#E0E0E0"));
        dropZone.setPadding(padding, padding * 2, padding, padding * 2);
        dropZone.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Returning true for every action, ACTION_DRAG_STARTED included, keeps the zone
                // receiving events for this drag. Only ACTION_DROP changes anything.
                if (event.getAction() == DragEvent.ACTION_DROP) {
                    drop((QuizAnswer) event.getLocalState());
                }
                return true;
            }
        });
        answersLayout.addView(dropZone);
    }

    /**
     * Nothing puts the zone back to its "drop here" state; it always shows the last answer given.
     */
    private void drop(QuizAnswer answer) {
        dropped = answer;
        dropZone.setText(answer.getAnswerText());
        dropZone.setBackgroundColor(Color.parseColor("#FFE082"));
    }

    @Override
    public List<QuizAnswer> getAnswers() {
        // Empty list until an answer is dropped or tapped.
        if (dropped == null) {
            return new ArrayList<>();
        }
        return Collections.singletonList(dropped);
    }
}
