/*
 * Shows photos in a grid, optionally followed by an "add" tile, and forwards tile actions to an
 * outside listener. Construction first sets literal defaults, then overrides them from XML
 * attributes, then builds the grid, so span count and spacing are fixed once init finishes.
 * setData replaces the adapter's list. Every click, whether from a tile or a view holder's close
 * button, reaches this view's onPhotoAction as an action string ("add", "preview" or "delete")
 * with a position, and is handed on to onItemClickListener.
 */
package com.elsazo.mxos.modules.order.widght.photo

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elsazo.mxbase.image.ImageLoader
import com.elsazo.mxbase.image.ImageRequest
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.widget.RoundImageView

class PhotoLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), PhotoActionListener {

    /**
     * Keeps the constructor's attribute set; init reads the constructor parameter itself, so
     * changing this later does not redo setup.
     */
    var attrs: AttributeSet? = attrs

    /**
     * A typed reference kept so that setData can reach setPhotos; the adapter is attached through
     * super.setAdapter.
     */
    private var adapter: PhotoAdapter? = null
    var onItemClickListener: PhotoActionListener? = null

    /**
     * When true and fewer than maxItemCount photos are held, an extra add tile follows the photos.
     */
    var plusEnable = true
    /**
     * These placeholder values of 1 are replaced by setDefaults in init before anything reads
     * them.
     */
    private var closeIconRes: Int = 1
    private var addIconRes: Int = 1
    private var spanCount = 1
    private var spacing = 1
    private var cornerRadius = 1
    private var maskRes: Int = 1
    /**
     * Read only at bind time, so a change shows on tiles bound afterwards, for example after the
     * next setData.
     */
    var editable: Boolean = true;
    /**
     * Limits only whether the add tile appears; setData still shows every photo it is given. With
     * 9, four photos give five tiles and nine photos give nine.
     */
    var maxItemCount = 1

    /**
     * The order matters: attributes must override the defaults before setupRecyclerView reads
     * spanCount and spacing.
     */
    init {
        setDefaults()
        loadAttributes(attrs)
        setupRecyclerView()
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        // indexCount covers only the attributes actually set, so attributes left unset keep their
        // defaults.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.PhotoLayoutView)
        val count = typeArray.indexCount
        for (i in 0 until count) {
            applyAttribute(typeArray.getIndex(i), typeArray)
        }
        typeArray.recycle()
    }

    /**
     * Fixed literal values that any matching XML attribute can replace.
     */
    private fun setDefaults() {
        plusEnable = true
        closeIconRes = 2131099821
        maxItemCount = 9
        spanCount = 3
        addIconRes = 2131099813
        spacing = 0
        cornerRadius = 10
        maskRes = 2131099735
    }

    private fun getScreenWidth(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * Does nothing when no listener is set.
     */
    override fun onPhotoAction(group: ViewGroup?, clickView: View, action: String, position: Int) {
        onItemClickListener?.onPhotoAction(group, clickView, action, position)
    }

    /**
     * Each getter falls back to the field's current value, and any index not listed here is
     * ignored.
     */
    private fun applyAttribute(index: Int, typeArray: TypedArray) {
        when (index) {
            0 -> {
                spanCount = typeArray.getInteger(index, spanCount)
            }

            3 -> {
                spacing = typeArray.getDimensionPixelSize(index, spacing)
            }

            4 -> {
                maxItemCount = typeArray.getInteger(index, maxItemCount)
            }

            5 -> {
                cornerRadius = typeArray.getDimensionPixelSize(index, cornerRadius)
            }

            6 -> {
                maskRes = typeArray.getResourceId(index, maskRes)
            }

            1 -> {
                closeIconRes = typeArray.getResourceId(index, closeIconRes)
            }

            7 -> {
                addIconRes = typeArray.getResourceId(index, addIconRes)
            }

            8 -> {
                plusEnable = typeArray.getBoolean(index, plusEnable)
            }

        }
    }

    /**
     * The spacing is split in two: half goes to the item decoration and half to the view's
     * padding. For example, a spacing of 20 gives 10 px each, while 5 gives 2 because of integer
     * division.
     */
    private fun setupRecyclerView() {
        // No overscroll edge effect is drawn.
        overScrollMode = View.OVER_SCROLL_NEVER
        layoutManager = GridLayoutManager(context, spanCount)
        addItemDecoration(PhotoSpacingDecoration(spacing / 2, spanCount))
        setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2)
        setupHook()
        // The layout id is passed as the view type, so onCreateViewHolder can inflate it directly.
        adapter = PhotoAdapter(context, R.layout.view_photo_item, this)
        super.setAdapter(adapter)
    }

    private fun setupHook() {
    }

    /**
     * Passing null or an empty list clears the grid.
     */
    fun setData(photos: List<PhotoItem>?) {
        adapter?.setPhotos(photos)
    }


    private inner class PhotoAdapter constructor(
        private val context: Context,
        private val viewType: Int,
        private val clickListener: PhotoActionListener?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val photos: MutableList<PhotoItem> = mutableListOf()
        /**
         * A single instance shared by every loading tile this adapter binds.
         */
        private val loadingAnimation: RotateAnimation

        init {
            // Makes a full turn about the view's centre. It repeats without end, once per second
            // at a steady speed.
            loadingAnimation = RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            val lin = LinearInterpolator()
            loadingAnimation.interpolator = lin
            loadingAnimation.duration = 1000
            loadingAnimation.repeatCount = Animation.INFINITE
            loadingAnimation.fillAfter = true
            loadingAnimation.startOffset = 10L
        }

        private fun getItem(position: Int): PhotoItem = photos[position]

        fun getClickListener(): PhotoActionListener? = clickListener

        /**
         * For example, with plusEnable set, 3 photos and a limit of 9, the count is 4, and the
         * last item is the add tile.
         */
        override fun getItemCount(): Int {
            return if (plusEnable && (photos.size < maxItemCount)) {
                photos.size + 1
            } else photos.size
        }

        /**
         * There is only one view type, and its value is the item layout id.
         */
        override fun getItemViewType(position: Int): Int {
            return viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder !is PhotoViewHolder) return
            if (isAddItem(position)) {
                holder.getCloseView().visibility = View.GONE
                holder.getMaskView().visibility = View.GONE
                holder.getLoadingView().visibility = View.GONE
                holder.getPhotoView().setImageResource(addIconRes)
                holder.getPhotoView().isEnabled = true
                // Captures the position at bind time; the list is only ever changed through
                // setPhotos, which rebinds everything.
                holder.getPhotoView().setOnClickListener { clickListener?.onPhotoAction(null, it, "add", position) }
            } else {
                // Visibility is set in both branches because holders are recycled between add
                // tiles and photo tiles.
                if (editable) {
                    holder.getCloseView().visibility = View.VISIBLE
                    holder.getCloseView().setImageResource(closeIconRes)
                } else {
                    holder.getCloseView().visibility = View.GONE
                }
                val item = getItem(position)
                when (item.type) {
                    // shown from the uri behind a mask with a spinning loader, not clickable
                    0 -> {
                        holder.getMaskView().visibility = View.VISIBLE
                        holder.getLoadingView().visibility = View.VISIBLE
                        // Every loading tile is given the same animation object.
                        holder.getLoadingView().setAnimation(loadingAnimation)
                        ImageLoader.load(ImageRequest(holder.getPhotoView(), item.uri)
                            .newBuilder().build())
                        // Disabling the view stops a click listener left over from an earlier bind
                        // of this recycled holder from firing.
                        holder.getPhotoView().isEnabled = false
                    }
                    // shown from the url, opens a preview on click
                    1 -> {
                        holder.getMaskView().visibility = View.GONE
                        holder.getLoadingView().visibility = View.GONE
                        // Stops any spinner left over from an earlier type-0 bind of this holder.
                        holder.getLoadingView().clearAnimation()
                        ImageLoader.load(
                            ImageRequest.Builder(
                                holder.getPhotoView(),
                                item.url
                            ).apply {
                                placeholder(2131099737)
                                error(2131099869)
                            }.build()
                        )
                        // Re-enables the view, since a recycled holder may have been disabled by a
                        // type-0 bind.
                        holder.getPhotoView().isEnabled = true
                        holder.getPhotoView().setOnClickListener {
                            clickListener?.onPhotoAction(null, it, "preview", position)
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view is inflated with the parent's layout params but is not attached to the
            // parent.
            val view = LayoutInflater.from(context).inflate(viewType, parent, false)
            return PhotoViewHolder(view, clickListener)
        }

        private fun isAddItem(position: Int): Boolean {
             // This is true only for the last position, and only when the add tile is counted.
             // With 3 photos and a limit of 9, that is position 3.
             return plusEnable && photos.size < maxItemCount && position == itemCount - 1
        }

        /**
         * The photos are copied into the adapter's own list, so later additions to or removals
         * from the caller's list do not change it, although the items themselves are shared.
         */
        fun setPhotos(photos: List<PhotoItem>?) {
            this.photos.clear()
            if (!photos.isNullOrEmpty()) {
                this.photos.addAll(photos)
            }
            // The whole list is rebound, which also refreshes the positions captured by click
            // listeners.
            notifyDataSetChanged()
        }

    }

    /**
     * type chooses how bind shows the item: 0 loads from uri behind a loading mask, and 1 loads
     * from url with preview on click. url and type can change after creation.
     */
    class PhotoItem(
        val tag: String = "",
        val uri: String = "",
        var url: String = "",
        var type: Int = -1
    )

    class PhotoViewHolder constructor(itemView: View, clickListener: PhotoActionListener?) :
        RecyclerView.ViewHolder(itemView) {

        private val photoView: RoundImageView
        private val maskView: RoundImageView
        private val loadingView: ImageView
        private val closeView: ImageView

        init {
            photoView = itemView.findViewById(R.id.photoView)
            maskView = itemView.findViewById(R.id.maskView)
            loadingView = itemView.findViewById(R.id.loading)
            closeView = itemView.findViewById(R.id.close)
            // Unlike add and preview, delete reads adapterPosition when the click happens, which
            // is -1 if the holder is no longer bound.
            closeView.setOnClickListener { clickListener?.onPhotoAction(null, it, "delete", adapterPosition) }
            // The radius is 8 dp converted to pixels and is set once for each holder when it is
            // created.
            photoView.setRadius(DensityUtil.dpToPx(8f))
        }

        fun getCloseView(): ImageView = closeView

        fun getLoadingView(): ImageView = loadingView

        fun getMaskView(): RoundImageView = maskView

        fun getPhotoView(): RoundImageView = photoView
    }
}
