/*
 * Loads a fixed HTML page holding one contenteditable div and drives it by evaluating JavaScript.
 * Every public setter and command goes through exec, which queues scripts until onPageFinished and
 * then runs them in call order. Scripts in the page call back into the Bridge object registered as
 * 'bridge'. Those callbacks arrive on a WebView background thread and are posted to the main
 * thread, where they update the cached html and notify the listeners. getHtml returns that cache,
 * not a live read from the page.
 */
package me.tallaro.android.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A rich-text editor: an editable HTML page in a WebView. The toolbar's commands run as editing
 * commands in the page; the page reports its HTML on every change (OnTextChangeListener) and the
 * styles at the cursor (OnDecorationStateListener).
 */
public class RichEditor extends WebView {

    /**
     * These are the styles the page can report. Headings map only up to H3, so formatBlock values
     * such as h4 are dropped in onState.
     */
    public enum Type {
        BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, H1, H2, H3, ORDEREDLIST, UNORDEREDLIST
    }

    /**
     * The script defines state(), which joins the active commands and the lower-cased formatBlock
     * value with commas, and cmd(c,v), which focuses the editor, runs execCommand and then reports
     * both text and state. Typing reports through the input listener; keyup and click report only
     * state. The CSS shows the placeholder attribute while the editor is empty.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta name='viewport' "
            + "content='width=device-width,initial-scale=1'><style>"
            + "body{margin:0;padding:10px;} #editor{min-height:100px;outline:none;}"
            + "#editor:empty:before{content:attr(placeholder);color:#999;}"
            + "img{max-width:100%;}</style></head><body>"
            + "<div id='editor' contenteditable='true'></div><script>"
            + "var ed=document.getElementById('editor');"
            + "function state(){var t=[];['bold','italic','underline','strikeThrough',"
            + "'insertOrderedList','insertUnorderedList'].forEach(function(c){if(document.queryCommandState(c))t.push(c);});"
            + "var b=document.queryCommandValue('formatBlock');if(b)t.push(b.toLowerCase());"
            + "bridge.onState(t.join(','));}"
            + "ed.addEventListener('input',function(){bridge.onText(ed.innerHTML);state();});"
            + "ed.addEventListener('keyup',state);ed.addEventListener('click',state);"
            + "function cmd(c,v){ed.focus();document.execCommand(c,false,v||null);bridge.onText(ed.innerHTML);state();}"
            + "</script></body></html>";

    /**
     * Bridge methods run off the main thread; this handler moves their work onto it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The last HTML known on the Java side. setHtml sets it, and every onText report from the page
     * replaces it.
     */
    private String html = "";
    private boolean loaded;
    /**
     * Scripts requested before the page finished loading. onPageFinished runs them in order and
     * then empties the list.
     */
    private final List<String> pending = new ArrayList<>();
    private OnTextChangeListener onTextChangeListener;
    private OnDecorationStateListener onDecorationStateListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // JavaScript must be enabled for both the page's script and evaluateJavascript to work.
        getSettings().setJavaScriptEnabled(true);
        // An interface added with addJavascriptInterface takes effect on the next load, so it is
        // registered before loadDataWithBaseURL. The name must match the 'bridge' used in PAGE.
        addJavascriptInterface(new Bridge(), "bridge");
        setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
                for (String js : pending) {
                    evaluateJavascript(js, null);
                }
                pending.clear();
            }
        });
        // The asset base URL makes relative paths in inserted HTML, such as an image src, resolve
        // against the app's assets folder.
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "utf-8", null);
    }

    /**
     * Example: setHtml followed by setBold before loading finishes puts both scripts in pending,
     * and they run in that order once the page is ready.
     */
    private void exec(String js) {
        if (loaded) {
            evaluateJavascript(js, null);
        } else {
            pending.add(js);
        }
    }

    /**
     * Turns a Java string into a single-quoted JavaScript literal; null gives ''.
     */
    private static String quote(String s) {
        if (s == null) {
            return "''";
        }
        // Backslashes are doubled first so the backslashes added next are not doubled again.
        // Quotes and newlines are escaped and carriage returns are dropped; for example, it's
        // becomes 'it\'s'.
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "") + "'";
    }

    public void setHtml(String contents) {
        // Null is stored as empty. The cache changes right away, even if the script is still
        // waiting in pending.
        html = contents == null ? "" : contents;
        exec("ed.innerHTML=" + quote(html) + ";");
    }

    public String getHtml() {
        return html;
    }

    public void setPlaceholder(String placeholder) {
        exec("ed.setAttribute('placeholder'," + quote(placeholder) + ");");
    }

    public void setEditorFontSize(int px) {
        exec("document.body.style.fontSize='" + px + "px';");
    }

    public void setEditorFontColor(int color) {
        // Only the RGB bits are kept because a CSS #RRGGBB colour has no alpha; for example,
        // 0xFF336699 becomes #336699.
        exec(String.format(Locale.US, "document.body.style.color='#%06X';", 0xFFFFFF & color));
    }

    public void setEditorHeight(int px) {
        exec("ed.style.minHeight='" + px + "px';");
    }

    public void setBold() {
        // Each toolbar command runs through cmd in the page, which also reports the new text and
        // state back through the bridge.
        exec("cmd('bold');");
    }

    public void setItalic() {
        exec("cmd('italic');");
    }

    public void setUnderline() {
        exec("cmd('underline');");
    }

    public void setStrikeThrough() {
        exec("cmd('strikeThrough');");
    }

    public void setBullets() {
        exec("cmd('insertUnorderedList');");
    }

    public void setNumbers() {
        exec("cmd('insertOrderedList');");
    }

    public void setIndent() {
        exec("cmd('indent');");
    }

    public void setOutdent() {
        exec("cmd('outdent');");
    }

    public void undo() {
        exec("cmd('undo');");
    }

    public void redo() {
        exec("cmd('redo');");
    }

    /** Makes the current block a heading of the given level, or a plain paragraph again. */
    public void setHeading(int heading, boolean on) {
        // Example: setHeading(2, true) runs formatBlock with h2. With on false the block becomes
        // p, whatever level is passed.
        exec("cmd('formatBlock','" + (on ? "h" + heading : "p") + "');");
    }

    public void insertImage(String url, String alt) {
        // HTML-encoding turns quotes in the url and alt into entities, so they stay inside the src
        // and alt attributes. quote then makes each value a JS string that is joined into the tag.
        // A <br> follows the image so typing continues on a new line.
        exec("cmd('insertHTML','<img src=\"'+" + quote(TextUtils.htmlEncode(url)) + "+'\" alt=\"'+" + quote(TextUtils.htmlEncode(alt)) + "+'\"><br>');");
    }

    /** Asks the page for the styles at the cursor again. */
    public void updateHtmlStyle() {
        exec("state();");
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        onTextChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        onDecorationStateListener = listener;
    }

    private class Bridge {
        @JavascriptInterface
        public void onText(final String text) {
            // Posting keeps the write to html and the listener call on the main thread, in the
            // order the page reported them.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    html = text;
                    if (onTextChangeListener != null) {
                        onTextChangeListener.onTextChange(text);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onState(final String state) {
            final List<Type> types = new ArrayList<>();
            // An empty state string splits into one empty entry, which matches no case, so the
            // list comes out empty.
            for (String s : state.split(",")) {
                switch (s) {
                    case "bold": types.add(Type.BOLD); break;
                    case "italic": types.add(Type.ITALIC); break;
                    case "underline": types.add(Type.UNDERLINE); break;
                    case "strikeThrough": types.add(Type.STRIKETHROUGH); break;
                    case "insertOrderedList": types.add(Type.ORDEREDLIST); break;
                    case "insertUnorderedList": types.add(Type.UNORDEREDLIST); break;
                    case "h1": types.add(Type.H1); break;
                    case "h2": types.add(Type.H2); break;
                    case "h3": types.add(Type.H3); break;
                    // Values with no Type, such as p, div or h4, are skipped here but remain in
                    // the raw string passed on.
                    default: break;
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onDecorationStateListener != null) {
                        // The listener receives both the raw comma-separated string and the parsed
                        // list.
                        onDecorationStateListener.onStateChangeListener(state, types);
                    }
                }
            });
        }
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }
}
