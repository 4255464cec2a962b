/*
 * Builds a character from uploaded photos: a bottom dialog offers camera or gallery, the picker
 * result comes back through onActivityResult, and the picked media are submitted through the view
 * model inside the lifecycle scope while a loading dialog shows. Each result map is merged into
 * the view model's cache. That cache is the shared state that drives the photo grid, the notice
 * texts and the upload button. onViewCreated must run before the update methods, because they use
 * the lateinit views it binds.
 */
package com.brilatia.aegon.aigc.pages.character.create

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.o_2
import app.view.lazy.LazyViewLookup
import com.brilatia.aegon.aigc.view.AigcToolbar
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.google.android.gms.internal.ads.SelectionRequest
import com.google.android.gms.measurement.internal.ViewSetters
import com.luck.picture.lib.entity.LocalMedia
import fentatia.FragmentHooks
import app.image.GlideImageLoader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import picker.PickerHost
import kotlinx.coroutines.launch
import logging.Logger2
import message.MessageUtils

/**
 * 角色创建
 */
class CharacterCreateFragment : PageOneFragment() {

    /**
     * Created lazily on first access. onCreate touches it first, so it exists before any view is
     * built.
     */
    val viewModel by lazy {
        LazyViewLookup(this, 2)() as CharacterCreateViewModel
    }

    /**
     * Takes removeImage and showUploadMethodDialog as callbacks, so remove and add actions in the
     * grid are routed back into this fragment.
     */
    private val adapter by lazy {
        CreateRoleAdapter(::removeImage, ::showUploadMethodDialog)
    }

    /**
     * Kept in a field so the coroutine in onActivityResult can dismiss it once submitImages
     * returns.
     */
    private var loadingDialog: Dialog? = null

    /**
     * These views are bound in onViewCreated, and reading any of them before that throws.
     */
    private lateinit var backBtn: View
    private lateinit var uploadContainer: View
    lateinit var uploadBtn: TextView
    private lateinit var photoRecyclerView: RecyclerView

    private lateinit var noticeTitle: TextView
    private lateinit var addPhotoNotice: TextView
    private lateinit var bottomTipTv: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument or a zero "characterID" becomes null. For example, 0 gives null, so
        // updateUploadButton shows the next-step text instead of confirm.
        viewModel.createTime = arguments?.getLong("characterID", 0L).let {
            if (it == 0L) null else it
        }
        // Missing arguments or a missing key both give an empty string, never null.
        viewModel.description = arguments?.getString("template_id", "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_aigc_character_create, container, false)
        FragmentHooks.onFragmentViewCreated(this, view)
        return view
    }

    /**
     * When prePageInfo is present, its five source fields are reported. Otherwise the parent's map
     * is used.
     */
    override fun getStatsMap(): HashMap<String, Any?>? {
            return prePageInfo?.let {
                hashMapOf(
                    "source_scene" to it.scene,
                    "source_model_type" to it.modelType,
                    "source_module_name" to it.moduleName,
                    "source_position" to it.position,
                    "source_small_position" to it.smallPosition
                )
            } ?: super.getStatsMap()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DTReportUtils.reportFragmentScene(
            this,
            pageTag
        )

        // navigateRoot is kept as backBtn so it can be bound for tracking as "back" further down.
        view.findViewById<AigcToolbar>(R.id.toolbar).apply {
            backBtn = navigateRoot
            setNavigationOnClickListener(CreateOptionClickListener(this@CharacterCreateFragment, 0))
        }

        uploadContainer = view.findViewById(R.id.create_role_upload_container)
        uploadBtn = view.findViewById(R.id.create_role_upload_image)
        photoRecyclerView = view.findViewById(R.id.create_role_add_photo_list)

        noticeTitle = view.findViewById(R.id.create_role_notice_title)
        bottomTipTv = view.findViewById(R.id.bottom_tip)

        // 绑定添加图片区域
        photoRecyclerView.adapter = adapter
        // Lays out the picked photos in a three-column grid.
        photoRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)

        addPhotoNotice = view.findViewById(R.id.create_role_notice_add_photo)

        // This is the initial button state, with upload text and a green background. Its click
        // goes to CreateActionClickListener until updateUploadButton replaces that listener.
        uploadBtn.apply {
            text = getString(R.string.aigc_crate_role_upload_image)
            ViewSetters.k(
                R.drawable.select_green_round_button_bg,
                this
            )
        }.let {
            DatongTracker.bindElement(
                it,
                "uploading_button",
                false
            )
            o_2.m(it, "uploading_button")
            DatongTracker.refreshReport(it)
            uploadBtn.setOnClickListener(CreateActionClickListener(this, 0))
        }

        // DT上报
        DTReportUtils.reportScene(view, 6167L)
        DTReportUtils.reportCardItem(
            uploadContainer,
            1282,
            "uploading_picture",
            1,
            false
        )
        DatongTracker.bindElement(
            backBtn,
            "back",
            false
        )

        // Sets the notice texts from whatever the cache holds when the view is created.
        updateNoticeText()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LOG.info("CharacterCreateFragment onActivityResult, requestCode $requestCode, resultCode:$resultCode")

        // Cancelled or failed results are ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Only the camera and gallery request codes of showUploadMethodDialog (both 188, the
        // picker's CHOOSE_REQUEST) and 909 are handled here.
        if (188 != requestCode && 909 != requestCode) {
            LOG.info("requestCode not match.")
            return
        }
        val mediaList = PictureSelector.obtainSelectorList(data)
        // An empty selection stops here, so no loading dialog is shown and nothing is submitted.
        if (mediaList.isEmpty()) {
            LOG.info("onActivityResult obtainMultipleResult is null")
            return
        }
        LOG.info("打印从相册获取到的照片列表: ${mediaList.size}")

        // The coroutine is tied to the fragment's lifecycle, and requireContext and
        // requireActivity inside it assume the fragment is still attached.
        lifecycleScope.launch {
            loadingDialog = MessageUtils.showLoadingDialog(
                requireContext(),
                getString(R.string.aigc_create_rols_upload)
            )
            // The call returns a success flag and a result map. putAll merges the map into the
            // cache, so an entry with a key already present replaces the old one instead of being
            // added twice.
            val (code, map) = viewModel.submitImages(mediaList)
            loadingDialog?.dismiss()
            viewModel.cache.putAll(map)
            // The toast appears when the submission reports success but this pick's result holds
            // fewer entries than were picked, e.g. three images picked and only two returned.
            if (code && map.size < mediaList.size) {
                MessageUtils.showToast(
                    requireActivity(),
                    getString(R.string.aigc_crate_role_delete_error_image),
                    MessageUtils.MessageType.Text
                )
            }
            // If the submission succeeds but returns an empty map, the toast above still shows,
            // and then this early return leaves the button, grid and notice untouched.
            if (map.isEmpty()) {
                LOG.info("本次上传,回包结果为空")
                return@launch
            }
            updateUploadButton()
            // The grid is rebuilt from the whole cache, not only from this pick.
            updateImageList(viewModel.createList(viewModel.cache))

            // 更新文案
            updateNoticeText()
        }
    }

    /**
     * The button text depends only on createTime. Its look, clickability and listener depend on
     * whether the cache is empty.
     */
    fun updateUploadButton() {
        uploadBtn.text = getString(if (viewModel.createTime != null) R.string.confirm else R.string.next_step)
        // With a non-empty cache the button is tracked as "next" with the picture and success
        // counts, turns green and goes to DispatchClickListener.
        if (viewModel.cache.isNotEmpty()) {
            val id = "next"
            DatongTracker.bindElementWithParams(
                uploadBtn,
                "next",
                hashMapOf<String, Any>(
                    "uploading_picture_cnt" to viewModel.imageCount,
                    "uploading_succ_cnt" to viewModel.successCount
                ),
                false
            )
            o_2.m(uploadBtn, id)
            DatongTracker.refreshReport(uploadBtn)
            uploadBtn.isClickable = true
            ViewSetters.k(R.drawable.select_green_round_button_bg, uploadBtn)
            uploadBtn.setOnClickListener(DispatchClickListener(this, 0))
        } else {
            // With an empty cache the button gets the can't-click background and a
            // TrackingClickListener.
            uploadBtn.isClickable = false
            ViewSetters.k(
                R.drawable.bg_aigc_create_role_up_image_cant_click,
                uploadBtn
            )
            uploadBtn.setOnClickListener(TrackingClickListener())
        }
    }

    fun updateNoticeText() {
        // This method only ever hides the bottom tip, once the cache has at least one entry.
        val hasContent = viewModel.cache.isNotEmpty()
        if (hasContent) {
            bottomTipTv.isVisible = false
        }

        // 根据分类更新下方细则
        if (viewModel.cache.isEmpty()) {
            noticeTitle.setText(R.string.aigc_crate_role_first_step)
            addPhotoNotice.setText(R.string.aigc_create_role_add_image_notice)
        } else if (viewModel.cache.size == 1) {
            noticeTitle.setText(R.string.aigc_photo_available_1)
            addPhotoNotice.setText(R.string.aigc_available_photo_1)
        } else {
            noticeTitle.setText(R.string.aigc_photo_available_s)
            addPhotoNotice.setText(R.string.aigc_available_photo_s)
        }
    }

    /**
     * 更新图片列表，最多展示最后 5 张
     */
    fun updateImageList(images: ArrayList<LocalMedia>) {
        // Keeps only the last five entries. For example, with 7 images subList(2, 7) passes
        // indexes 2 to 6 to the adapter.
        val newImages = if (images.size > 5) {
            images.subList(images.size - 5, images.size)
        } else {
            images
        }
        adapter.update(newImages)

        // The grid and the add-photo notice are made visible on the first update. Nothing in this
        // fragment hides them again.
        if (photoRecyclerView.visibility != View.VISIBLE) {
            photoRecyclerView.isVisible = true
        }

        if (addPhotoNotice.visibility != View.VISIBLE) {
            addPhotoNotice.isVisible = true
        }
    }

    /**
     * 移除图片，并刷新提示文案和上传按钮
     */
    fun removeImage(media: LocalMedia) {
        val cache = viewModel.cache
        // The cache is keyed by the media's path. A missing key leaves the cache unchanged, but the
        // notice and button are still refreshed.
        if (cache.containsKey(media.path)) {
            cache.remove(media.path)
        }
        // This method does not call updateImageList, so it never rebuilds the grid from the cache.
        updateNoticeText()
        updateUploadButton()
    }

    /**
     * 展示上传图片弹窗
     *
     */
    fun showUploadMethodDialog(types: List<LocalMedia>) {
        // The variable is declared before the listeners so their lambdas capture it. It is
        // assigned only when the dialog is shown at the end, so every dismiss call made on a click
        // sees the real dialog.
        var uploadMethodDialog: Dialog? = null
        val context = requireActivity()
        val dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_create_role_select_upload_method, null, false)
        DatongTracker.bindPage(dialogLayout, "page_ai_uploading", "page_ai_uploading", statsMap)
        DTReportUtils.reportCardItem(
            dialogLayout,
            1283,
            "uploading_select",
            1,
            false
        )
        DatongTracker.setElementParams(dialogLayout, mutableMapOf("scene" to 6167L))
        // Tapping the dialog's root view closes it without starting any picker.
        dialogLayout.findViewById<View>(R.id.wifi_setting_root)?.setOnClickListener {
            uploadMethodDialog?.dismiss()
        }

        // 拍照上传
        dialogLayout.findViewById<View>(R.id.create_role_take_photo)?.let {
            it.setOnClickListener {
                // The dialog is dismissed before the picker is launched, so it does not stay open
                // underneath.
                uploadMethodDialog?.dismiss()
                // The camera takes one picture; it comes back to onActivityResult under 188.
                PictureSelector.create(this)
                    .openCamera(SelectMimeType.ofImage())
                    .forResultActivity(188)
            }
            DatongTracker.bindElement(
                it,
                "photograph_uploading",
                false
            )
        }

        dialogLayout.findViewById<View>(R.id.create_role_open_gallery)?.let {
            it.setOnClickListener {
                uploadMethodDialog?.dismiss()
                // The picked images come back to onActivityResult under PictureConfig.CHOOSE_REQUEST
                // (188).
                SelectionRequest(PickerHost(requireActivity(), this)).apply {
                    config.imageEngine = GlideImageLoader.InstanceHolder.INSTANCE
                    // The cap on how many images can be selected comes from the adapter's
                    // remaining count, so one pick cannot fill more slots than are free.
                    config.selectionMode = 2
                    // 限制可选数
                    config.maxSelectNum = adapter.getRemainCnt()
                }.launch()
            }
            DatongTracker.bindElement(
                it,
                "album_upload",
                false
            )
        }
        // The view is bound and tracked first, and only then is the dialog built and shown. The
        // click listeners rely on this assignment to dismiss it.
        uploadMethodDialog = AlertDialog.Builder(
            requireContext(),
            R.style.aigc_create_role_select_upload_method
        ).setView(dialogLayout)
            .show()
    }

    companion object {
        @JvmField val LOG = Logger2("CharacterCreateFragmentLog|CreateRoleLog")
    }

    /**
     * The same tag is passed to reportFragmentScene and bound as the dialog's page id.
     */
    override fun getPageTag(): String = "page_ai_uploading"
}
