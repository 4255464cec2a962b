/*
 * Shows a verification code as a row of single-character number-input EditText cells, one per
 * position of the code. The text property holds the code: refreshCells writes it into the cells,
 * and afterTextChanged reads the cells back into it, with updatingCells stopping that write-back
 * while refreshCells runs. Setting length adds or removes cells, onMeasure makes each cell a
 * square, and onLayout places the cells left to right. A touch only moves focus to the next empty
 * cell, and the two listeners hear about every change and about each completed code.
 */
package com.community.common.views

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.getSystemService
import com.zendedex.community.R
import kotlin.math.max
import styleable.StyleableAttrs

class VerificationCodeInputView(context: Context, attrs: AttributeSet?) :
    ViewGroup(context, attrs, DEFAULT_VALUE), TextWatcher {

    /**
     * Cells are kept in display order, and cell i shows character i of text.
     */
    private val cells = ArrayList<EditText>()
    /**
     * This is true while refreshCells writes into the cells, so the afterTextChanged calls those
     * writes trigger do not rebuild text from half-updated cells.
     */
    private var updatingCells = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * 输入的数字
     * */
    var text: String = ""
        set(value) {
            if (field == value) return
            // The value is cut to length; for example, with length 4, "123456" is stored as
            // "1234". The equality check compares the value before it is cut.
            field = value.substring(0, if (length > value.length) value.length else length)
            refreshCells()
            // The completion listener runs before the change listener, on every set that leaves
            // text at full length.
            if (this.text.length == length) { // 输入完全了
                onCodeInputCompleted?.onCode(this.text)
            }
            onCodeChanged?.onCode(this.text)
        }

    /**
     * 输入码变化时，回调
     **/
    var onCodeChanged: OnCodeListener? = null

    /**
     * 输入码输入完整时，回调
     **/
    var onCodeInputCompleted: OnCodeListener? = null


    /**
     * 输入码长度，小于 0 时按 0 处理
     */
    var length: Int = 0
        set(value) {
            if (field == value) return
            // min 0
            field = max(value, 0)
            if (field > cells.size) {
                // add cells to array
                val tmpCells = ArrayList<EditText>()
                (0 until length - cells.size).forEach {
                    // The second argument becomes the new cell's LengthFilter limit; growing from
                    // 0 to 4 cells passes 4, 3, 2, 1 in order.
                    addCell(this.length - it, tmpCells)
                }
                cells.addAll(tmpCells)
            } else {
                // remove cells from array
                repeat(cells.size - length) {
                    // Shrinking drops cells from the end, taking each out of both the list and the
                    // view hierarchy.
                    removeView(cells.removeAt(cells.lastIndex))
                }
            }
            requestLayout()
            refreshCells()
            // After the resize, text is rebuilt from the cells with spaces removed, and the text
            // setter cuts it to the new length.
            text = cells.joinToString("") { it.text.toString().replace(" ", "") }
            focusCurrentCell()
        }
    /**
     * 单个格子边长 px
     *
     * 不大于 0 时在测量时计算
     * */
    var cellSize: Int = 0
        set(value) {
            if (value == field) return
            field = value
            requestLayout()
        }

    /**
     * 格子间距，默认为 16dp；
     * */
    var cellSpacing: Int = 0
        set(value) {
            if (value == field) return
            field = value
            requestLayout()
        }
    /**
     * 文字尺寸 px
     * */
    var textSize: Float = 32f
        set(value) {
            if (value == field) return
            field = value
            cells.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, field) }
            requestLayout()
        }

    /**
     * 文字颜色
     * */
    var textColor: Int = Color.BLACK
        set(value) {
            if (value == field) return
            field = value
            cells.forEach { it.setTextColor(field) }
            invalidate()
        }

    init {
        context.obtainStyledAttributes(attrs, StyleableAttrs.VerificationCodeInputView).apply {
            // Attribute indices are 0 text size, 1 color, 2 text, 3 cell size, 4 spacing and 5
            // length, which defaults to 4.
            textSize = getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32f, context.resources.displayMetrics))
            textColor = getColor(1, Color.BLACK)
            text = getString(2) ?: ""
            cellSize = getDimensionPixelSize(3, 0)
            // The default spacing is 16dp rounded to pixels; at density 2.0 it is 16 × 2 + 0.5 =
            // 32.5, truncated to 32.
            cellSpacing = getDimensionPixelSize(4, (16.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt())
            // Length is set last, so the cells it creates take the text size and color already
            // read.
            length = getInteger(5, 4)
        }.recycle()
    }

    //region  override
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Edits made by the user in any cell come through here and rebuild text by joining all cells
     * in order.
     */
    override fun afterTextChanged(s: Editable?) {
        if (!updatingCells) {
            text = cells.joinToString("") { it.text.toString().replace(" ", "") }
        }
    }

    /**
     * Returning true keeps touches away from the cells, so the user cannot pick a cell; focus
     * always moves to the next position to fill.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        focusCurrentCell()
        return true
    }

    /**
     * 参考LinearLayout排列
     * */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // A cell's x is paddingLeft + index × (cellSpacing + width); with padding 0, spacing 32
        // and width 100, cell 2 starts at 264.
        cells.forEachIndexed { index, cell ->
            val left =
                paddingLeft + index * cellSpacing + cell.measuredWidth * index
            val top = paddingTop
            cell.layout(left, top, cell.measuredWidth + left, cell.measuredHeight + top)
        }
    }

    /**
     * view的测量计算
     * */
    @Suppress("MagicNumber")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // A cellSize of 0 or less means the cell size is worked out from the measured width below.
        var realCellSize = if (cellSize > 0) cellSize else 0

        val measuredWidth: Int = when (widthMode) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.AT_MOST -> {
                if (realCellSize <= 0) {
                    MeasureSpec.getSize(widthMeasureSpec)
                } else {
                    // 按格子边长计算宽度，不超过父容器给出的宽度
                    val calcWidth =
                        this.paddingLeft + this.cellSize * this.length + (this.length - 1) * cellSpacing + this.paddingRight
                    // For example, with no padding, cellSize 100, length 4 and spacing 32, the
                    // width is 400 + 96 = 496, capped at the size the parent offers.
                    calcWidth.coerceAtMost(MeasureSpec.getSize(widthMeasureSpec)).coerceAtLeast(0)
                }
            }
            MeasureSpec.UNSPECIFIED -> {
                // With no width limit and no cellSize set, each cell falls back to 70dp.
                if (realCellSize <= 0) realCellSize = (70.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt()
                (this.paddingLeft + (realCellSize * this.length) + (this.length - 1) * cellSpacing + this.paddingRight).coerceAtLeast(
                    0
                )
            }
            else -> MeasureSpec.getSize(widthMeasureSpec)
        }

        // The width left after padding and gaps is split evenly; a width of 1000 with spacing 32,
        // length 4 and no padding gives (1000 − 96) / 4 = 226.
        if (realCellSize <= 0) {
            val adaptionCall =
                this.paddingLeft + (this.length - 1) * cellSpacing + this.paddingRight
            val containerWidth = measuredWidth - adaptionCall
            realCellSize =
                (containerWidth.toFloat() / length).toInt().coerceAtLeast(0)
        }

        // Unless the height is exact, it wraps one cell plus the vertical padding.
        val measuredHeight: Int = when (heightMode) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.AT_MOST -> {
                val ph = this.paddingTop + realCellSize + this.paddingBottom
                ph.coerceAtMost(MeasureSpec.getSize(heightMeasureSpec)).coerceAtLeast(0)
            }
            MeasureSpec.UNSPECIFIED -> {
                this.paddingTop + realCellSize + this.paddingBottom
            }
            else -> MeasureSpec.getSize(heightMeasureSpec)
        }

        cells.forEach {
            // Each cell is measured as an exact square of realCellSize, whatever height the view
            // itself ends up with.
            val widthSpec = MeasureSpec.makeMeasureSpec(realCellSize, MeasureSpec.EXACTLY)
            val heightSpec = MeasureSpec.makeMeasureSpec(realCellSize, MeasureSpec.EXACTLY)
            it.measure(widthSpec, heightSpec)
        }

        setMeasuredDimension(measuredWidth, measuredHeight)
    }
    //endregion

    //region util
    fun refreshCells() {
        updatingCells = true
        for (index in 0 until cells.size) {
            val char = if (index < this.text.length) this.text[index].toString() else ""
            val editText = cells[index]
            editText.setText(char)
            // The cursor is put after the cell's character.
            editText.setSelection(editText.length())
        }
        focusCurrentCell()
        updatingCells = false
    }

    fun focusCurrentCell() {
        // Focus goes to the cell at index text.length, capped at the last cell; with 4 cells, "12"
        // focuses cell 2 and "1234" focuses cell 3.
        val focusIndex = if (text.length > cells.size - 1) cells.size - 1 else text.length
        if (cells.isNotEmpty()) {
            cells[focusIndex].requestFocus()
            // The soft keyboard is requested for the focused cell only when the InputMethodManager
            // service is available.
            context.getSystemService<InputMethodManager>()
                ?.showSoftInput(cells[focusIndex], InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun addCell(cellIndex: Int, cells: MutableList<EditText>) {
        val edittext = EditText(context)
        edittext.setBackgroundResource(R.drawable.bg_verification_code_input_item)
        addView(edittext)
        edittext.addTextChangedListener(this)
        edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        edittext.setTextColor(textColor)
        edittext.gravity = Gravity.CENTER
        edittext.inputType = InputType.TYPE_CLASS_NUMBER
        edittext.setOnKeyListener(VerificationCodeKeyListener(this))
        // The filter caps how many characters the cell accepts, at the limit passed in by the
        // length setter.
        edittext.filters = arrayOf(InputFilter.LengthFilter(cellIndex))
        cells.add(edittext)
    }
    //endregion

    /**
     * 输入回调接口
     * */
    fun interface OnCodeListener {
        /**
         * As a fun interface it can be assigned as a Kotlin lambda.
         */
        fun onCode(code: String)
    }

}
