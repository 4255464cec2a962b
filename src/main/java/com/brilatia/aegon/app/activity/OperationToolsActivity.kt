/*
 * Runs a manual check on a web address. The address is trimmed, saved to history and loaded in the
 * page view. The code then suspends until the tester taps the normal or abnormal button. Next it
 * counts redirects off the main thread and writes the address, the verdict and the count to the
 * output. History is a JSON array in private shared preferences, newest first, with no duplicate
 * links and at most MAX_HISTORY entries. Each history row runs the test again. The companion's
 * static members hand out the views and forward clicks.
 */
package com.brilatia.aegon.app.activity

import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.main.base.BaseActivity
import com.zendedex.community.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Operation tools: a page address is opened in the page view, the tester says whether it showed
 * correctly, and its redirect hops are counted. Every tested address goes into a history that can
 * be tested again.
 */
class OperationToolsActivity : BaseActivity() {

    /**
     * The tester's two verdicts; the name of the one stored for an address appears in the output
     * text.
     */
    enum class UrlTestResult {
        Normal,
        DisplayAbnormal
    }

    /**
     * Records redirect-count failures with the address that failed.
     */
    @JvmField
    val logger = Logger2("OperationToolsActivity")

    /** The address being tested, the key of its result. */
    @JvmField
    var testingUrl: String = ""

    /** The address whose redirects are counted. */
    @JvmField
    var httpUrl: String = ""

    @JvmField
    var pendingUrl: String = ""

    /**
     * Verdicts keyed by the trimmed address; insertion order is kept. An address with no entry
     * shows an empty verdict name.
     */
    @JvmField
    val testResult: MutableMap<String, UrlTestResult> = LinkedHashMap()

    /**
     * These views are all assigned in initView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentRoot: LinearLayout
    lateinit var titleText: TextView
    lateinit var urlInput: EditText
    lateinit var goTestingButton: Button
    lateinit var webView: WebView
    lateinit var displayFeedbackRoot: View
    lateinit var normalButton: Button
    lateinit var abnormalButton: Button
    lateinit var outputText: TextView
    lateinit var historyList: LinearLayout

    override fun getLayoutId(): Int = R.layout.activity_operation_tools

    override fun initView() {
        contentRoot = findViewById(R.id.operation_tools_content)
        titleText = findViewById(R.id.operation_tools_title)
        urlInput = findViewById(R.id.operation_tools_url_input)
        goTestingButton = findViewById(R.id.operation_tools_go_testing)
        webView = findViewById(R.id.operation_tools_web_view)
        displayFeedbackRoot = findViewById(R.id.operation_tools_feedback_root)
        normalButton = findViewById(R.id.operation_tools_normal)
        abnormalButton = findViewById(R.id.operation_tools_abnormal)
        outputText = findViewById(R.id.operation_tools_output)
        historyList = findViewById(R.id.operation_tools_history)
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.webViewClient = WebViewClient()
        goTestingButton.setOnClickListener { onToolsClick(it) }
    }

    override fun initData() {
        // Fills the history rows from storage; it needs historyList, which initView assigns.
        refreshHistory()
    }

    fun getActivityContext(): Context = this

    /** The tools' buttons: the test button tests the entered address. */
    fun onToolsClick(view: View) {
        // Any other view id does nothing.
        if (view.id == R.id.operation_tools_go_testing) {
            // Null text becomes empty, which startUrlTest ignores.
            startUrlTest(urlInput.text?.toString() ?: "")
        }
    }

    /**
     * Opens url, waits for the tester's verdict, then counts its redirects and shows the result.
     * A blank address is ignored.
     */
    fun startUrlTest(url: String) {
        // Whitespace-only input trims to empty and is dropped here.
        val address = url.trim()
        if (address.isEmpty()) {
            return
        }
        // Both fields hold the trimmed address before the coroutine starts.
        testingUrl = address
        httpUrl = address
        // The address enters history before the page loads, even if no verdict ever comes.
        addHistory(address)
        // The coroutine belongs to the activity's lifecycle, so destroying the activity cancels
        // the wait below.
        lifecycleScope.launch {
            webView.loadUrl(address)
            displayFeedbackRoot.visibility = View.VISIBLE
            // Suspends until one of the two listeners resumes cont; each new test replaces both
            // buttons' listeners.
            suspendCancellableCoroutine<Unit> { cont ->
                normalButton.setOnClickListener(NormalResultClickListener(this@OperationToolsActivity, cont))
                abnormalButton.setOnClickListener(AbnormalResultClickListener(this@OperationToolsActivity, cont))
            }
            // Redirect counting runs on the IO dispatcher. Any exception is logged and turns into
            // -1, which is shown as the count.
            val redirects = withContext(Dispatchers.IO) {
                try {
                    RedirectCounter(this@OperationToolsActivity).count()
                } catch (e: Exception) {
                    logger.warn("redirect count failed: $address", e)
                    -1
                }
            }
            // Looked up by the same trimmed address used as the key.
            val result = testResult[address]
            // Format arguments are the address, the verdict name or an empty string, and the
            // redirect count.
            outputText.text = getString(R.string.operation_tools_result, address, result?.name ?: "", redirects)
        }
    }

    // ---- history of tested addresses --------------------------------------------------------

    private val prefs by lazy { getSharedPreferences("operation_tools", Context.MODE_PRIVATE) }

    /** The tested addresses, newest first, with their query parameters. */
    fun loadHistory(): List<MultiActionHistoryItem> {
        // A missing key reads as an empty array, and corrupt JSON gives an empty history instead
        // of a crash.
        val array = try {
            JSONArray(prefs.getString("history", "[]"))
        } catch (e: Exception) {
            JSONArray()
        }
        val items = ArrayList<MultiActionHistoryItem>()
        for (i in 0 until array.length()) {
            // Entries that are not objects are skipped; a missing link reads as an empty string
            // and a missing timestamp as 0.
            val o = array.optJSONObject(i) ?: continue
            val link = o.optString("link")
            items.add(MultiActionHistoryItem(link, o.optLong("timestamp"), parseParams(link)))
        }
        return items
    }

    private fun addHistory(link: String) {
        // Dropping the same link moves it to the front. Keeping 19 old entries plus the new one
        // caps the list at 20: with 20 stored and a new link, the oldest is lost.
        val items = loadHistory().filter { it.link != link }.take(MAX_HISTORY - 1)
        val array = JSONArray()
        array.put(JSONObject().put("link", link).put("timestamp", System.currentTimeMillis()))
        items.forEach { array.put(JSONObject().put("link", it.link).put("timestamp", it.timestamp)) }
        // apply updates the in-memory preferences at once, so the refreshHistory call below
        // already reads the new array.
        prefs.edit().putString("history", array.toString()).apply()
        refreshHistory()
    }

    private fun refreshHistory() {
        // Rows are rebuilt from scratch, so old rows never pile up.
        historyList.removeAllViews()
        loadHistory().forEach { item ->
            val row = TextView(this)
            row.text = item.link
            // A tap refills the input and retests, which also moves the entry to the top of
            // history.
            row.setOnClickListener { handleHistoryItem(this, item) }
            historyList.addView(row)
        }
    }

    companion object {
        const val MAX_HISTORY = 20

        /** Query parameters of link; an address that does not parse has none. */
        @JvmStatic
        fun parseParams(link: String): Map<String, String> {
            // A LinkedHashMap keeps parameters in URL order; for example, "?x=1&y=2" gives {x=1,
            // y=2}.
            val result = LinkedHashMap<String, String>()
            try {
                val uri = Uri.parse(link)
                // Opaque URIs such as mailto links throw here; the catch turns that into an empty
                // map.
                for (name in uri.queryParameterNames) {
                    result[name] = uri.getQueryParameter(name) ?: ""
                }
            } catch (e: Exception) {
                // no parameters
            }
            return result
        }

        // The page's views, as its lazy view holders ask for them.
        @JvmStatic fun provideContentView(a: OperationToolsActivity): View = a.contentRoot
        @JvmStatic fun createContent(a: OperationToolsActivity): View = a.contentRoot
        @JvmStatic fun createContentView(a: OperationToolsActivity): View = a.contentRoot
        @JvmStatic fun createToolsLayout(a: OperationToolsActivity): View = a.contentRoot
        @JvmStatic fun findToolsRootView(a: OperationToolsActivity): View = a.contentRoot
        @JvmStatic fun buildOperationTools(a: OperationToolsActivity): View = a.contentRoot
        @JvmStatic fun provideHeaderView(a: OperationToolsActivity): TextView = a.titleText
        @JvmStatic fun createToolsHeader(a: OperationToolsActivity): TextView = a.titleText
        @JvmStatic fun createHeaderView(a: OperationToolsActivity): TextView = a.titleText
        @JvmStatic fun resolveTitleTxtTest(a: OperationToolsActivity): TextView = a.titleText
        @JvmStatic fun provideFooterView(a: OperationToolsActivity): View = a.displayFeedbackRoot
        @JvmStatic fun createFooterView(a: OperationToolsActivity): View = a.displayFeedbackRoot
        @JvmStatic fun resolveFeedback(a: OperationToolsActivity): View = a.displayFeedbackRoot
        @JvmStatic fun createToolsList(a: OperationToolsActivity): LinearLayout = a.historyList
        @JvmStatic fun findToolsListView(a: OperationToolsActivity): LinearLayout = a.historyList
        @JvmStatic fun provideToolList(a: OperationToolsActivity): LinearLayout = a.historyList
        @JvmStatic fun createOperationList(a: OperationToolsActivity): LinearLayout = a.historyList
        @JvmStatic fun createOperationView(a: OperationToolsActivity): LinearLayout = a.historyList
        @JvmStatic fun createToolsAdapter(a: OperationToolsActivity): LinearLayout = a.historyList
        @JvmStatic fun createLazyValue(a: OperationToolsActivity): EditText = a.urlInput
        @JvmStatic fun resolveLazyValue(a: OperationToolsActivity): EditText = a.urlInput
        @JvmStatic fun initFirstLazyValue(a: OperationToolsActivity): EditText = a.urlInput
        /**
         * The only accessor that takes a null activity; null in gives null out.
         */
        @JvmStatic fun lookupView(a: OperationToolsActivity?): EditText? = a?.urlInput
        @JvmStatic fun resolveGototesting(a: OperationToolsActivity): Button = a.goTestingButton
        @JvmStatic fun createToolsHandler(a: OperationToolsActivity): Button = a.goTestingButton
        @JvmStatic fun initSecondLazyValue(a: OperationToolsActivity): Button = a.goTestingButton
        @JvmStatic fun resolveLazyView(a: OperationToolsActivity): TextView = a.outputText
        @JvmStatic fun initLazyValue(a: OperationToolsActivity): TextView = a.outputText
        @JvmStatic fun provideLazyValue(a: OperationToolsActivity): TextView = a.outputText
        @JvmStatic fun initThirdLazyValue(a: OperationToolsActivity): WebView = a.webView

        // Clicks on the page's views.
        @JvmStatic fun handleViewClick(a: OperationToolsActivity, view: View) = a.onToolsClick(view)
        @JvmStatic fun onOperationItemClicked(a: OperationToolsActivity, view: View) = a.onToolsClick(view)
        @JvmStatic fun onToolClick(a: OperationToolsActivity, view: View) = a.onToolsClick(view)
        @JvmStatic fun onViewClick(a: OperationToolsActivity, view: View) = a.onToolsClick(view)
        @JvmStatic fun onViewClicked(a: OperationToolsActivity, view: View) = a.onToolsClick(view)
        @JvmStatic fun onExclusiveGiftClicked(a: OperationToolsActivity, view: View) = a.onToolsClick(view)
        @JvmStatic fun handleToolsClick(a: OperationToolsActivity, view: View) = a.onToolsClick(view)
        @JvmStatic fun handleClick(a: OperationToolsActivity, view: View) = a.onToolsClick(view)

        /** An address entered in the input dialog is tested. */
        @JvmStatic
        fun onInputConfirmed(a: OperationToolsActivity, url: String) {
            // The input is set first so it shows the address under test.
            a.urlInput.setText(url)
            a.startUrlTest(url)
        }

        /** A dialog's choice carries the address to test. */
        @JvmStatic
        fun onDialogClick(a: OperationToolsActivity, data: String, target: Any?, which: Int) = onInputConfirmed(a, data)

        /** Text loaded for the page is shown in the output. */
        @JvmStatic
        fun onTextLoaded(a: OperationToolsActivity, text: String) {
            // Replaces whatever is in the output, including a shown test result.
            a.outputText.text = text
        }

        /** A history entry is tested again. */
        @JvmStatic
        fun handleHistoryItem(a: OperationToolsActivity, item: MultiActionHistoryItem) = onInputConfirmed(a, item.link)
    }
}
