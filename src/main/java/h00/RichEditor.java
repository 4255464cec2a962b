package h00;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The app's rich-text editor (kept under this name by the shrinker): a WebView that loads the
 * editor page (assets/editor/rich_editor.html) and drives it through its script object RE. The
 * page reports every change of its content through a "re-callback://" url, which keeps getHtml()
 * current and goes to the RefreshListener; once the page is loaded, the DataListener is told.
 */
public class RichEditor extends WebView {

    /** Told the editor's html after every change. */
    public interface RefreshListener {
        void onTextChange(String text);
    }

    /** Told once the editor page has loaded (isReady true) and can take commands. */
    public interface DataListener {
        void onAfterInitialLoad(boolean isReady);
    }

    private static final String SETUP_HTML = "file:///android_asset/editor/rich_editor.html";
    private static final String CALLBACK_SCHEME = "re-callback://";

    private boolean isReady;
    private String contents = "";
    private RefreshListener textChangeListener;
    private DataListener loadListener;

    public RichEditor(Context context) {
        this(context, null, 0);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new EditorClient());
        loadUrl(SETUP_HTML);
    }

    public void setOnTextChangeListener(RefreshListener listener) {
        this.textChangeListener = listener;
    }

    public void setOnInitialLoadListener(DataListener listener) {
        this.loadListener = listener;
    }

    /** Called with each "re-callback://" url of the page: its rest is the url-encoded html. */
    protected void onContentChanged(String url) {
        try {
            contents = URLDecoder.decode(url.substring(CALLBACK_SCHEME.length()), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // keeps the last good contents
            return;
        }
        if (textChangeListener != null) {
            textChangeListener.onTextChange(contents);
        }
    }

    public void setHtml(String html) {
        if (html == null) {
            html = "";
        }
        exec("javascript:RE.setHtml('" + Uri.encode(html) + "');");
        contents = html;
    }

    public String getHtml() {
        return contents;
    }

    /** Inserts html at the caret (a formatted mention or subject). */
    public void U(String html) {
        exec("javascript:RE.insertHTML('" + Uri.encode(html) + "');");
    }

    /** Inserts plain text at the caret. */
    public void insertText(String text) {
        exec("javascript:RE.insertText('" + Uri.encode(text == null ? "" : text) + "');");
    }

    public void setPlaceholder(String placeholder) {
        exec("javascript:RE.setPlaceholder('" + Uri.encode(placeholder == null ? "" : placeholder) + "');");
    }

    public void setEditorFontColor(int color) {
        exec("javascript:RE.setBaseTextColor('" + cssColor(color) + "');");
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void focus() {
        requestFocus();
        exec("javascript:RE.focus();");
    }

    /** Runs a "javascript:" command once the page is ready (before that, after it has loaded). */
    public void exec(final String trigger) {
        if (isReady) {
            load(trigger);
        } else {
            postDelayed(() -> exec(trigger), 100);
        }
    }

    private void load(String trigger) {
        evaluateJavascript(trigger.substring("javascript:".length()), null);
    }

    private static String cssColor(int color) {
        return String.format("#%06X", 0xFFFFFF & color) ;
    }

    private final class EditorClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            isReady = SETUP_HTML.equalsIgnoreCase(url);
            if (loadListener != null) {
                loadListener.onAfterInitialLoad(isReady);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith(CALLBACK_SCHEME)) {
                onContentChanged(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
