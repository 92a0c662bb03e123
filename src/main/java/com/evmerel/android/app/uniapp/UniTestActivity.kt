/*
 * Builds a scrolling vertical screen in code with a title, three buttons and a log text area, and
 * uses it to trigger uni app openings by id. Two buttons read an id from Constants and hand it to
 * UniAppUtil.requestUniAppInfo, logging the attempt first. The third button toggles a timed loop
 * that alternates these openings every three seconds for ten steps. The loop's steps run through
 * the main-looper handler, and the loopRunning flag stops them.
 */
package com.evmerel.android.app.uniapp

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.util.TLog

class UniTestActivity : AppCompatActivity() {

    /**
     * Every loop step is posted here, so removeCallbacksAndMessages(null) in stopLoopTest cancels
     * the whole pending chain at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Checked at the top of runSwitchStep, so a step that fires after stopping returns without
     * opening anything.
     */
    private var loopRunning = false
    /**
     * Created on first access, which happens in onCreate where it is added to the layout.
     */
    private val logView by lazy { TextView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 代码构建布局
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 40, 40, 40)
        }
        val scrollView = ScrollView(this).apply {
            addView(root)
        }
        setContentView(scrollView)

        // 标题
        val title = TextView(this).apply {
            text = "UniApp 快速切换测试"
            textSize = 24f
            gravity = Gravity.CENTER
            setPadding(0, 0, 0, 40)
        }
        root.addView(title)

        // 按钮 1: 打开 Agent
        addButton(root, "打开 Agent 小程序") {
            openAgent()
        }

        // 按钮 2: 打开 AI 助手
        addButton(root, "打开 AI 小助手") {
            openAiAssistant()
        }

        // 按钮 3: 循环切换测试
        addButton(root, "开始/停止 循环切换 (Agent -> AI -> Agent)") {
            if (loopRunning) {
                stopLoopTest()
            } else {
                startLoopTest()
            }
        }

        // 日志区域
        logView.apply {
            text = "日志区域\n"
            textSize = 12f
        }
        root.addView(logView)
    }

    private fun addButton(root: LinearLayout, text: String, onClick: () -> Unit) {
        val btn = Button(this).apply {
            this.text = text
            setOnClickListener { onClick() }
        }
        root.addView(btn)
    }

    private fun appendLog(msg: String) {
        // Keeps only the last five digits of the epoch millis, e.g. 1700000123456 % 100000 =
        // 23456, a short relative stamp rather than a clock time.
        val time = System.currentTimeMillis() % 100000
        logView.append("[$time] $msg\n")
        TLog.i("UniTest", msg)
    }

    private fun openAgent() {
        val appId = Constants.getAIAgentUniAppId()
        appendLog("尝试打开 Agent: $appId")
        // A null or empty id is logged and no request is made.
        if (appId.isNullOrEmpty()) {
            appendLog("错误: Agent AppId 为空")
            return
        }
        UniAppUtil.getInstance(this).requestUniAppInfo(this, appId)
    }

    private fun openAiAssistant() {
        val appId = Constants.getAiChatUniAppId()
        appendLog("尝试打开 AI助手: $appId")
        if (appId.isNullOrEmpty()) {
            appendLog("错误: AI助手 AppId 为空")
            return
        }
        UniAppUtil.getInstance(this).requestUniAppInfo(this, appId)
    }

    private fun startLoopTest() {
        loopRunning = true
        appendLog("开始循环系统测试...")
        runSwitchStep(0)
    }

    private fun stopLoopTest() {
        loopRunning = false
        appendLog("停止循环")
        handler.removeCallbacksAndMessages(null)
    }

    // 核心逻辑：循环切换
    // 流程：Agent -> (等待) -> AI -> (等待) -> Agent ...
    private fun runSwitchStep(step: Int) {
        if (!loopRunning) return

        // 演示 10 次切换
        if (step >= 10) {
            appendLog("已完成 10 次自动切换测试，停止循环。")
            stopLoopTest()
            return
        }

        // 使用模运算决定打开什么
        // 0: Agent
        // 1: AI
        // 2: Agent
        when (step % 3) {
            0 -> {
                appendLog("第 ${step / 3 + 1} 轮: 打开 Agent")
                openAgent()
            }
            1 -> {
                appendLog("第 ${step / 3 + 1} 轮: 打开 AI 助手")
                openAiAssistant()
            }
            2 -> {
                appendLog("第 ${step / 3 + 1} 轮: 再次打开 Agent")
                openAgent()
            }
        }

        // 3秒后执行下一步
        handler.postDelayed({
            runSwitchStep(step + 1)
        }, 3000)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Clears pending steps so none fires after the Activity is destroyed.
        stopLoopTest()
    }
}
