/*
 * buildHtml writes one self-contained page. Day or night colours and the body's size class come
 * from SharedPMananger, followed by the inline SCRIPT, then headline, authors, top image,
 * paragraphs, five rating buttons, a bookmark button and three empty containers. Click handlers in
 * the markup and in SCRIPT call JSCallBack methods by name through "bv", and SCRIPT fills the
 * containers by id. Renaming a method or an id must therefore be done in both the Java strings and
 * the interface. The page functions exist only after initSetcionView has loaded the page.
 */
package com.evmerel.android.app.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evmerel.android.api.bean.ArticleInfo;
import com.evmerel.android.api.bean.basis.ArticleAuthor;
import com.evmerel.android.api.bean.basis.ImageData;
import com.evmerel.android.api.bean.basis.Paragraphs;
import com.evmerel.android.app.util.SharedPMananger;

import java.util.List;

/**
 * Shows an article of the older app in a WebView: its page (headline, authors, top image,
 * paragraphs, rating and bookmark buttons, and the comment and related-article sections that the
 * screen fills later through addComments, addRelatedArticles and addAlsoReadOther), with the
 * screen as the page's "bv" script interface.
 */
public class ArticlePageViewUtil {

	/** What the page calls back on the screen. */
	public interface JSCallBack {
		/**
		 * Receives -1 for the top image and 1, 2, … for the paragraph images in document order.
		 */
		void viewPicOnJavascript(int position);

		void viewArticleOnJavascript(String entity_guid);

		/**
		 * The bookmark button always passes an empty string.
		 */
		void addFavicon(String share);

		/**
		 * Receives the chosen score as a string, "1" to "5".
		 */
		void addScroe(String score);

		void addScoreNo();

		void viewAuthorcOnJavascript();

		/**
		 * Receives document.body.scrollHeight whenever the page's getHtmlHeight runs.
		 */
		void viewGetHtmlHJavascript(int height);

		void viewCommentOnJavascript(String comment_guid);
	}

	/**
	 * esc turns null into an empty string and escapes &, < and > in each inserted value. list
	 * rebuilds a container by id and shows it only if at least one row was produced, so an empty
	 * array leaves it hidden.
	 */
	private static final String SCRIPT = "function esc(s){return String(s==null?'':s).replace(/&/g,'&amp;')"
			+ ".replace(/</g,'&lt;').replace(/>/g,'&gt;');}"
			+ "function list(id,items,row){var e=document.getElementById(id);var h='';"
			+ "for(var i=0;i<items.length;i++){h+=row(items[i]);}e.innerHTML=h;e.style.display=h?'block':'none';}"
			+ "function addComments(c){list('comments',c,function(x){return '<div class=\"c\" onclick=\"bv.viewCommentOnJavascript(\\''"
			+ "+esc(x.comment_guid)+'\\')\"><b>'+esc(x.author_name)+'</b> <i>'+esc(x.zTime_created)+'</i><p>'+esc(x.comments)+'</p></div>';});}"
			+ "function article(x){return '<div class=\"r\" onclick=\"bv.viewArticleOnJavascript(\\''+esc(x.entity_guid)+'\\')\">'+esc(x.headline)+'</div>';}"
			+ "function addRelatedArticles(a){list('related',a,article);}"
			+ "function addAlsoReadOther(a){list('alsoread',a,article);}"
			+ "function setFontSize(s){document.body.className=s;}"
			+ "function getHtmlHeight(){bv.viewGetHtmlHJavascript(document.body.scrollHeight);}";

	private final Context mContext;
	private final WebView mWebView;
	private final ArticleInfo mArticle;
	private final JSCallBack mCallBack;

	public ArticlePageViewUtil(Context context, WebView webView, ArticleInfo article, JSCallBack callBack) {
		mContext = context;
		mWebView = webView;
		mArticle = article;
		mCallBack = callBack;
	}

	/** Loads the article's page into the WebView. */
	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public void initSetcionView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The name "bv" is the object every page handler calls.
		mWebView.addJavascriptInterface(mCallBack, "bv");
		mWebView.loadDataWithBaseURL(null, buildHtml(), "text/html", "utf-8", null);
	}

	String buildHtml() {
		SharedPMananger sp = SharedPMananger.getInstance(mContext);
		boolean day = sp.getDayMode();
		StringBuilder h = new StringBuilder();
		// The body class is the saved text size, matching the body.big and body.small rules;
		// setFontSize later swaps it.
		h.append("<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>")
				.append("body{margin:12px;font-size:16px;color:").append(day ? "#222;background:#fff" : "#bbb;background:#222")
				.append("}body.big{font-size:19px}body.small{font-size:14px}img{max-width:100%}")
				.append(".c,.r{padding:6px 0;border-bottom:1px solid #888}#comments,#related,#alsoread{display:none}")
				.append("</style><script>").append(SCRIPT).append("</script></head><body class=\"")
				.append(sp.getTextSize()).append("\">");
		h.append("<h2>").append(text(mArticle.getHeadline())).append("</h2>");
		List<ArticleAuthor> authors = mArticle.getAuthors();
		if (authors != null && !authors.isEmpty()) {
			h.append("<p onclick=\"bv.viewAuthorcOnJavascript()\">");
			for (ArticleAuthor a : authors) {
				h.append(text(a.getAuthor_name())).append(' ');
			}
			h.append("</p>");
		}
		ImageData top = mArticle.getOriginal();
		if (top != null) {
			h.append("<img src=\"").append(text(top.getUrl())).append("\" onclick=\"bv.viewPicOnJavascript(-1)\">");
		}
		List<Paragraphs> paragraphs = mArticle.getParagraphs();
		// Counts only paragraph images, so the third paragraph image reports 3 even when earlier
		// paragraphs had none.
		int image = 0;
		if (paragraphs != null) {
			for (Paragraphs p : paragraphs) {
				if (!TextUtils.isEmpty(p.getParagraph_header())) {
					h.append("<h3>").append(text(p.getParagraph_header())).append("</h3>");
				}
				ImageData img = p.getOriginal();
				if (img != null) {
					image++;
					h.append("<img src=\"").append(text(img.getUrl())).append("\" onclick=\"bv.viewPicOnJavascript(")
							.append(image).append(")\">");
				}
				// The body is the server's HTML.
				h.append(p.getParagraph_body() == null ? "" : p.getParagraph_body());
			}
		}
		h.append("<p>");
		// Buttons 1 to 5 each pass their own number as the score.
		for (int i = 1; i <= 5; i++) {
			h.append("<button onclick=\"bv.addScroe('").append(i).append("')\">").append(i).append("</button> ");
		}
		h.append("<button onclick=\"bv.addFavicon('')\">收藏</button></p>");
		// These ids are the ones SCRIPT's list calls fill; the CSS keeps them hidden until a call
		// produces rows.
		h.append("<div id=\"comments\"></div><div id=\"related\"></div><div id=\"alsoread\"></div>");
		h.append("</body></html>");
		return h.toString();
	}

	private static String text(String s) {
		// Text and image urls are HTML-encoded before going into the page; null becomes empty.
		return s == null ? "" : TextUtils.htmlEncode(s);
	}
}
