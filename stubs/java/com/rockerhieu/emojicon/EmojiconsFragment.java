// Stand-in for the rockerhieu emojicon library's EmojiconsFragment (not served by any registry): a grid of
// emoji and a backspace key; clicks go to the host activity's OnEmojiconClickedListener /
// OnEmojiconBackspaceClickedListener.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Shows a single seven-column grid of 28 fixed emoji above a right-aligned backspace button, with
 * none of the library's category pages or recent list; clicks reach the host context only if it
 * implements the matching listener, and are dropped after detach.
 */
public class EmojiconsFragment extends Fragment {

    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F622, 0x1F62D, 0x1F620, 0x1F631, 0x1F44D, 0x1F44F,
            0x1F64F, 0x1F4AA, 0x2764, 0x1F339, 0x1F389, 0x1F525, 0x2600, 0x1F319};

    private OnEmojiconBackspaceClickedListener backspaceListener;
    private EmojiconGridFragment.OnEmojiconClickedListener clickedListener;

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /**
     * The useSystemDefaults flag is stored in the arguments, but nothing in this stub reads it;
     * the library uses it to choose system emoji rendering.
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean("useSystemDefaults", useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null)
            return;
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEmojiconBackspaceClickedListener)
            backspaceListener = (OnEmojiconBackspaceClickedListener) context;
        if (context instanceof EmojiconGridFragment.OnEmojiconClickedListener)
            clickedListener = (EmojiconGridFragment.OnEmojiconClickedListener) context;
    }

    @Override
    public void onDetach() {
        backspaceListener = null;
        clickedListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        final Emojicon[] emojicons = new Emojicon[CODE_POINTS.length];
        String[] texts = new String[CODE_POINTS.length];
        for (int i = 0; i < CODE_POINTS.length; i++) {
            emojicons[i] = Emojicon.fromCodePoint(CODE_POINTS[i]);
            texts[i] = emojicons[i].getEmoji();
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickedListener != null)
                    clickedListener.onEmojiconClicked(emojicons[position]);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        Button backspace = new Button(context);
        backspace.setText("\u232B");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backspaceListener != null)
                    backspaceListener.onEmojiconBackspaceClicked(v);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        root.addView(backspace, params);
        return root;
    }
}
