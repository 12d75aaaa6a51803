/*
 * Search box built in code: a weighted EditText followed by a clear button. A TextWatcher shows
 * the clear button only while there is text. On each edit it calls onTextIsEmpty or onTextChanged
 * on the optional listener. The keyboard's search action goes to the optional
 * OnEditorActionListener. The query is read back trimmed through getRequestKey.
 */
package com.ixtelio.ymerg.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索框：一个输入框加一个清除按钮
 */
public class SearchBar extends LinearLayout {

    /**
     * Unlike the platform interface, this one returns nothing; the bar itself decides whether the
     * action is consumed.
     */
    public interface OnEditorActionListener {
        void onEditorAction(TextView v, int actionId, KeyEvent event);
    }

    /**
     * Receives one of the two calls after every edit, depending on whether the box is empty
     * afterwards.
     */
    public interface OnEditTextDataChanged {
        void onTextChanged();

        void onTextIsEmpty();
    }

    private final EditText editText;
    private final ImageView clearView;
    private OnEditorActionListener onEditorActionListener;
    private OnEditTextDataChanged onEditTextDataChanged;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp converted to pixels and truncated, used as the horizontal padding of the input.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setTextSize(14);
        editText.setPadding(padding, 0, padding, 0);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Zero width with weight 1 lets the input take whatever width the clear button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearView = new ImageView(context);
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Starts hidden because the box starts empty.
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs afterTextChanged, which hides this button and calls onTextIsEmpty.
                editText.setText("");
            }
        });
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false without a listener lets the EditText apply its default action
                // handling.
                if (onEditorActionListener == null) {
                    return false;
                }
                onEditorActionListener.onEditorAction(v, actionId, event);
                // Any action is reported as consumed once a listener exists, whatever actionId it
                // carries.
                return true;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility is updated before the listener check, so the button works even when
                // no listener is set.
                clearView.setVisibility(s.length() == 0 ? GONE : VISIBLE);
                if (onEditTextDataChanged == null) {
                    return;
                }
                // Emptiness is checked on the raw text, so "  " counts as changed even though
                // getRequestKey returns "".
                if (s.length() == 0) {
                    onEditTextDataChanged.onTextIsEmpty();
                } else {
                    onEditTextDataChanged.onTextChanged();
                }
            }
        });
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * 设置搜索框的背景
     */
    public void setLayoutStyle(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    public void setOnEditorActionListener(OnEditorActionListener listener) {
        this.onEditorActionListener = listener;
    }

    public void setOnEditTextDataChanged(OnEditTextDataChanged listener) {
        this.onEditTextDataChanged = listener;
    }

    /**
     * 当前输入的搜索词
     */
    public String getRequestKey() {
        // Leading and trailing spaces are dropped, so a query of only spaces gives "".
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
        // setText above also runs the watcher; the cursor is then moved to the end of the new
        // text.
        editText.setSelection(editText.getText().length());
    }
}
