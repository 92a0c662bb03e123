/*
 * Gathers the post's text, its pictures, and the tags and stocks picked in dialogs into the fields
 * here; publish then turns them into a multipart map and sends it with AttitudeService's post
 * call, or with its edit call when an attitude that has a guid is being edited. onCreate reads the
 * intent extras once to choose among editing, a plate or an entity, then seeds the text and
 * pictures and wires each part of the screen. Picks come back through fragment results that append
 * to tags or stocks and insert text at the cursor. Success posts a PostEvent on EventBus and
 * closes the screen.
 */
package com.evmerel.android.app.square.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.event.PostEvent
import com.bumptech.glide.Glide
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.IAttitudeEntity
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.FragmentAttitudePublishBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.square.adapter.PublishPictureAdapter
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.network.AttitudeService
import com.evmerel.android.app.util.ImagePagerUtils
import com.evmerel.android.app.widget.ToastUtils2
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.Serializable

/**
 * 发布微态度: the user's text with up to nine pictures, and optionally a forwarded entity or a
 * concept plate. Started with one of the user's own attitudes, it edits that attitude instead.
 * Typing "#" picks a topic and "$" picks a stock (RelatedTagDialogFragment and
 * RelatedStockDialogFragment hand the pick back as a fragment result); both go in as text.
 */
class PublishAttitudeActivity : BaseActivity() {

    private lateinit var binding: FragmentAttitudePublishBinding
    private val pictureAdapter = PublishPictureAdapter()
    /**
     * Holds gallery picks as local files and, when editing, the attitude's earlier pictures from
     * their URLs; publish sends the two kinds differently.
     */
    private val pictures = mutableListOf<LocalMedia>()
    /**
     * Anything that is neither an edited Attitude nor a plate lands here; it is shown only as an
     * IAttitudeEntity and sent only as a RecommendData.
     */
    private var entity: Serializable? = null
    /**
     * Sent as 1 or 0; taken from the intent, replaced by the edited attitude's flag, and cleared
     * when the forward card is removed.
     */
    private var isForward = false
    private var editing: Attitude? = null
    private var plate: BigConceptPlate? = null
    /**
     * Each pick is appended here, and publish sends the list joined by commas.
     */
    private val tags = mutableListOf<Tag>()
    private val stocks = mutableListOf<Stock>()

    companion object {
        private const val MAX_PICTURES = 9

        /**
         * [entity]: an [Attitude] alone edits it; a [BigConceptPlate] is the plate the attitude is
         * about; anything else is the entity forwarded (or, with [isForward] false, shared with
         * the picture at [forwardUrl]).
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, entity: Any? = null, isForward: Boolean = false, forwardUrl: String? = null) {
            // A null context starts nothing.
            context ?: return
            val intent = Intent(context, PublishAttitudeActivity::class.java)
            (entity as? Serializable)?.let { intent.putExtra("entity", it) }
            intent.putExtra("isForward", isForward)
            forwardUrl?.let { intent.putExtra("forwardUrl", it) }
            // Starting an Activity from a context that is not an Activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentAttitudePublishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isForward = intent.getBooleanExtra("isForward", false)
        val given = intent.getSerializableExtra("entity")
        val forwardUrl = intent.getStringExtra("forwardUrl")
        when {
            // An Attitude is edited only when it is neither forwarded nor given a picture;
            // otherwise it reaches the else branch and is kept as the entity like anything else.
            given is Attitude && !isForward && forwardUrl == null -> editing = given
            given is BigConceptPlate -> plate = given
            else -> entity = given
        }
        // The forward picture comes first in the list, built from the URL string as an image/png
        // item.
        forwardUrl?.let { pictures.add(LocalMedia.generateLocalMedia(it, "image/png")) }
        editing?.let { attitude ->
            binding.edit.setText(attitude.content)
            // When editing, the attitude's own is_forward replaces the intent flag and its plate
            // replaces any set above; its pictures are added from their URLs.
            isForward = attitude.is_forward
            attitude.weitaidu_content_image_url?.forEach { pictures.add(LocalMedia.generateHttpAsLocalMedia(it)) }
            plate = attitude.big_concept_plate
        }
        binding.back.setOnClickListener { finish() }
        binding.publish.setOnClickListener { publish() }
        // The fields are settled by now, so each bind shows the final editing, plate and entity
        // values.
        bindForwardEntity()
        bindPlate()
        bindPictures()
        bindEditText()
        // The listener is tied to this activity's lifecycle, so a result sent while it is stopped
        // waits until it starts again.
        supportFragmentManager.setFragmentResultListener("tag", this) { _, bundle ->
            (bundle.getSerializable("tag") as? Tag)?.let {
                tags.add(it)
                // A topic named AI goes in at the cursor as "AI#".
                insertPick("${it.tag}#")
            }
        }
        supportFragmentManager.setFragmentResultListener("stock", this) { _, bundle ->
            (bundle.getSerializable("stock") as? Stock)?.let {
                stocks.add(it)
                // A stock named Foo with code 600000 goes in as "Foo(600000)$".
                insertPick("${it.stockname}(${it.stockcode})$")
            }
        }
    }

    private fun bindForwardEntity() {
        // Only an IAttitudeEntity gets a card; any other Serializable stays in entity without one.
        val shown = entity as? IAttitudeEntity
        if (shown == null) {
            binding.forwardLayout.visibility = View.GONE
            binding.deleteForwardContent.visibility = View.GONE
            return
        }
        binding.forwardLayout.visibility = View.VISIBLE
        binding.forwardTitle.text = shown.getAttitudeEntityTitle()
        // The play icon marks a Video.
        binding.forwardPlayIcon.visibility = if (shown is Video) View.VISIBLE else View.GONE
        shown.getAttitudeEntityImageStr()?.let { Glide.with(this).load(it).into(binding.forwardImage) }
        binding.deleteForwardContent.visibility = View.VISIBLE
        binding.deleteForwardContent.setOnClickListener {
            // Removing the card also drops the forward flag, so publish sends 0 and no forward
            // fields; binding again then hides the card.
            entity = null
            isForward = false
            bindForwardEntity()
        }
    }

    private fun bindPlate() {
        val shown = plate
        if (shown == null) {
            binding.bigConceptPlate.visibility = View.GONE
        } else {
            binding.bigConceptPlate.visibility = View.VISIBLE
            binding.bigConceptPlate.setBigConceptPlate(shown)
        }
    }

    private fun bindPictures() {
        // The adapter's cap; the gallery result below is trimmed to the same nine.
        pictureAdapter.setMaxCount(MAX_PICTURES)
        pictureAdapter.setList(pictures)
        pictureAdapter.setClickListener(object : PublishPictureAdapter.ClickListener {
            override fun openPreview(index: Int) {
                // The preview gets the paths of all pictures and opens at the tapped one.
                ImagePagerUtils.openImagePager(this@PublishAttitudeActivity, pictures.map { it.availablePath }, index)
            }

            override fun openGallery() {
                PictureSelector.create(this@PublishAttitudeActivity)
                    .openSystemGallery(SelectMimeType.ofImage())
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .forSystemResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // take keeps only the room left: with 7 pictures and 5 picked, 2 are
                            // added.
                            pictures.addAll(result.take(MAX_PICTURES - pictures.size))
                            pictureAdapter.notifyDataSetChanged()
                        }

                        override fun onCancel() {}
                    })
            }
        })
        // Three pictures per row.
        binding.pictureRecycler.layoutManager = GridLayoutManager(this, 3)
        binding.pictureRecycler.adapter = pictureAdapter
    }

    private fun bindEditText() {
        // Seeded by hand, because the text set while editing came before the watcher was added.
        binding.number.text = binding.edit.length().toString()
        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only a single typed "#" or "$" opens a picker, not pasted text or a pick itself.
                if (s == null || count != 1) return
                // start is where the changed text begins, so s[start] is the single character just
                // typed.
                when (s[start]) {
                    '#' -> RelatedTagDialogFragment().show(supportFragmentManager, "tag")
                    '$' -> RelatedStockDialogFragment().show(supportFragmentManager, "stock")
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The count includes inserted picks: "AI#" adds 3.
                binding.number.text = (s?.length ?: 0).toString()
            }
        })
    }

    private fun insertPick(text: String) {
        // selectionEnd is -1 when there is no selection, so coerceAtLeast(0) inserts at the start.
        val at = binding.edit.selectionEnd.coerceAtLeast(0)
        binding.edit.text.insert(at, text)
    }

    private fun publish() {
        val content = binding.edit.text.toString()
        // Text, pictures or an entity is each enough on its own; a plate alone is not.
        if (content.isBlank() && pictures.isEmpty() && entity == null) {
            ToastUtils2.showShortText2("说点什么吧")
            return
        }
        val params = HashMap<String, RequestBody>()
        // Every field is a text/plain part; content is sent even when blank.
        params["content"] = content.toRequestBody("text/plain".toMediaTypeOrNull())
        (entity as? RecommendData)?.let {
            // Only a RecommendData entity adds forward_guid and forward_type, each only when
            // present.
            it.itemId?.let { guid -> params["forward_guid"] = guid.toRequestBody("text/plain".toMediaTypeOrNull()) }
            it.itemTypeName?.let { type -> params["forward_type"] = type.toRequestBody("text/plain".toMediaTypeOrNull()) }
        }
        plate?.guid?.let { params["big_concept_plate_guid"] = it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        if (tags.isNotEmpty()) {
            params["tag_guids"] = tags.joinToString(",") { it.tag_guid }.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        if (stocks.isNotEmpty()) {
            // A stock without a code adds an empty item: codes 600000 and none give "600000,".
            params["stockcodes"] = stocks.joinToString(",") { it.stockcode ?: "" }.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        pictures.forEachIndexed { i, media ->
            val path = media.availablePath ?: media.path
            // A path starting with http is sent back as a URL field; any other path is uploaded as
            // a file.
            if (path.startsWith("http")) {
                params["weitaidu_content_image_url[$i]"] = path.toRequestBody("text/plain".toMediaTypeOrNull())
            } else {
                val file = File(path)
                // The index counts every picture, so URLs and files share one numbering. The key
                // carries a quote and a filename, so where it is written into a name="..." header
                // the part also gets one: /sdcard/a.jpg at index 1 gives weitaidu_content_image[1]
                // with filename a.jpg.
                params["weitaidu_content_image[$i]\"; filename=\"${file.name}"] = file.asRequestBody("image/*".toMediaTypeOrNull())
            }
        }
        val forward = if (isForward) 1 else 0
        val attitude = editing
        val service = Api.createRX(AttitudeService::class.java)
        // An edit needs both an edited attitude and its guid; without either, a new post is made.
        val request = if (attitude?.guid != null) service.editAttitude(attitude.guid, forward, params) else service.postAttitude(forward, params)
        // Disabled while the request runs so a second tap can't send it twice.
        binding.publish.isEnabled = false
        request.subscribe(object : BaseSubscriber<TResult<Any>>() {
            override fun onNext(t: TResult<Any>) {
                super.onNext(t)
                // The event kind depends on whether an attitude was being edited.
                EventBus.getDefault().post(PostEvent(if (attitude != null) PostEvent.editSuccessEvent else PostEvent.publishAttitudeSuccessEvent))
                ToastUtils2.showShortText2("发布成功")
                finish()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // Success closes the screen, so only an error turns the button back on.
                binding.publish.isEnabled = true
            }
        })
    }
}
