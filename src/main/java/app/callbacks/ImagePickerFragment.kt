package app.callbacks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.chat.EventLogger
import app.chat.ProfileUtils
import app.ui.dialog.GenericBottomDialog
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.Image
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.ImagesViewModel
import com.bumptech.glide.Glide
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

/**
 * The photo grid of a profile (HiltBaseFragment kind 0, layout images_fragment). It shows the
 * photos, adds one from the gallery, replaces or removes one, reorders them by drag, and crops
 * and uploads each new photo. The host (EditProfileFragment, ImageInappropriateFragment,
 * PhotoFragment) sets it up before adding it and hears about changes through the callbacks.
 */
class ImagePickerFragment : HiltBaseFragment(0) {

    val homeViewModel: HomeViewModel by activityViewModels()
    val imagesViewModel: ImagesViewModel by viewModels()

    lateinit var eventLogger: EventLogger

    /** Explains a refused permission. */
    lateinit var geneicBottomDialog: GenericBottomDialog

    /** Shows the server's reason when an upload is refused. */
    lateinit var photoLimitReachedDialog: GenericBottomDialog

    lateinit var navController: NavController

    var selectedImages: MutableList<Image> = ArrayList()

    /** The same list as selectedImages. */
    var photos: MutableList<Image>
        get() = selectedImages
        set(value) {
            selectedImages = value
        }

    var isMultiSelect = true
    var isEditing = false
    var isRequesting = false
    var isUploading = false
    var isFirstLoad = true
    var isDataChanged = false
    var hasPermission = false
    var isGridMode = true
    var showAddButton = true
    var maxFormatsImage = 6

    /** The photo being replaced, or -1 when a new photo is added. */
    var replaceIndex = -1

    /** A crop result kept until it can be handled. */
    var cropOutputUri: Uri? = null

    /** The picked image before cropping. */
    var pendingImageUri: Uri? = null
    var originalImagePath = ""

    var onSelectionChanged: (List<Image>) -> Unit = {}

    /** A tap on a photo, with its index; by default the photo is replaced from the gallery. */
    var onCropResult: (Int) -> Unit = { pickImage() }
    var onRemoveImage: (Image) -> Unit = {}
    var onEditImage: (Int, Image) -> Unit = { _, _ -> }

    /** A picked file that cannot be used, with the reason. */
    var onError: (String) -> Unit = { message ->
        photoLimitReachedDialog.title = "Oops!"
        photoLimitReachedDialog.buttonText = "Okay, got it"
        photoLimitReachedDialog.setMessage(message)
        ProfileUtils.showDialogSafely(photoLimitReachedDialog, childFragmentManager, "Image Error")
    }

    /** When set, the add tile hands the current photos to the host instead of opening the gallery. */
    var onAddPhoto: ((List<Image>) -> Unit)? = null
    var onImageRemoved: () -> Unit = {}
    var onImageUploaded: (Image) -> Unit = {}

    /**
     * Android 13 (API 33) and later read images with READ_MEDIA_IMAGES; older versions with
     * READ_EXTERNAL_STORAGE.
     */
    val requiredPermissions: ArrayList<String> =
        if (Build.VERSION.SDK_INT >= 33) {
            arrayListOf("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES")
        } else {
            arrayListOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
        }

    val photoAdapter = PhotoAdapter()

    private val galleryLauncher = registerForActivityResult(PickerResultContract(0), ImagePickCallback(this, 0))
    private val cropLauncher = registerForActivityResult(PickerResultContract(4), ImagePickCallback(this, 2))
    private val permissionLauncher = registerForActivityResult(PickerResultContract(3), ImagePickCallback(this, 3))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = NavHostFragment.findNavController(this)
        val recyclerView = view.findViewById<RecyclerView>(R.id.photos_rv)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), if (isGridMode) 3 else 2)
        recyclerView.adapter = photoAdapter
        (PhotoResetCallback(this, 1).invoke() as ItemTouchHelper).attachToRecyclerView(recyclerView)
        // A crop that finished while the view was gone is handled now.
        lifecycleScope.launch { pendingUriCoroutine(this@ImagePickerFragment) }
    }

    /** Opens the gallery, asking for the permissions first when they are missing. */
    fun pickImage() {
        val onAdd = onAddPhoto
        if (replaceIndex == -1 && onAdd != null) {
            onAdd(selectedImages)
            return
        }
        val missing = requiredPermissions.any {
            androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), it) !=
                android.content.pm.PackageManager.PERMISSION_GRANTED
        }
        if (!hasPermission && missing) {
            permissionLauncher.launch(requiredPermissions.toTypedArray())
            return
        }
        galleryLauncher.launch(null)
    }

    /**
     * Copies a picked image into the cache as a JPEG, for formats the cropper cannot read (HEIC,
     * WEBP). Null when the image cannot be read.
     */
    fun copyUriToCache(context: Context, uri: Uri): Uri? {
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        val file = File(context.cacheDir, "converted_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return Uri.fromFile(file)
    }

    /** Crops the picked image to the profile's 3:4 format before it is used. */
    fun startCrop(uri: Uri) {
        pendingImageUri = uri
        originalImagePath = uri.toString()
        val destination = Uri.fromFile(File(requireContext().cacheDir, "cropped_${System.currentTimeMillis()}.jpg"))
        cropLauncher.launch(UCrop.of(uri, destination).withAspectRatio(3f, 4f).getIntent(requireContext()))
    }

    /**
     * Puts a cropped image in the grid, at index when it replaces a photo or at the end, and
     * uploads it.
     */
    suspend fun handleCroppedImage(uri: Uri, isNew: Boolean = true, index: Int = replaceIndex) {
        val image = Image(photo = uri.toString(), is_loading = true)
        if (index in selectedImages.indices) {
            image.is_replace = true
            selectedImages[index] = image
            onEditImage(index, image)
        } else {
            selectedImages.add(image)
        }
        replaceIndex = -1
        isDataChanged = true
        photoAdapter.notifyDataSetChanged()
        onSelectionChanged(selectedImages)
        uploadImage(uri, isNew, if (index in selectedImages.indices) index else selectedImages.size - 1)
    }

    /** Uploads one image; ResponseDispatcher kind 0 puts the server's answer into the grid. */
    suspend fun uploadImage(uri: Uri, isNew: Boolean, index: Int): Any {
        val file = File(uri.path ?: return Unit)
        val dispatcher = ResponseDispatcher(0, this, uri)
        imagesViewModel.repository.uploadPhoto(file, index).asLiveData().observe(viewLifecycleOwner) { response ->
            dispatcher.invoke(response)
            if (response is ApiResponse.Success) {
                selectedImages.firstOrNull { it.photo == (response.data as Map<*, *>)["photo"] }?.let { onImageUploaded(it) }
            }
        }
        return Unit
    }

    /** Removes the photo at index. */
    fun removeImage(index: Int) {
        val image = selectedImages.removeAt(index)
        isDataChanged = true
        onRemoveImage(image)
        onImageRemoved()
        onSelectionChanged(selectedImages)
        photoAdapter.notifyDataSetChanged()
    }

    /** The grid: one tile per photo, then an add tile while there is room. */
    inner class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.Tile>() {

        inner class Tile(val root: FrameLayout, val image: ImageView, val progress: ProgressBar, val remove: TextView, val prompt: TextView) :
            RecyclerView.ViewHolder(root)

        override fun getItemCount(): Int =
            selectedImages.size + if (showAddButton && selectedImages.size < maxFormatsImage) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Tile {
            val context = parent.context
            val size = parent.resources.displayMetrics.widthPixels / 3
            val root = FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size * 4 / 3)
                setPadding(8, 8, 8, 8)
            }
            val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val progress = ProgressBar(context)
            root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            val remove = TextView(context).apply { text = "✕" }
            root.addView(remove, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
            // The photo's caption prompt, offered where the profile has prompts to pick from (the edit screen).
            val prompt = TextView(context).apply { setBackgroundColor(0xAAFFFFFF.toInt()) }
            root.addView(prompt, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            return Tile(root, image, progress, remove, prompt)
        }

        override fun onBindViewHolder(holder: Tile, position: Int) {
            // A photo the review flagged is framed in red until it is replaced.
            holder.root.setBackgroundColor(if (selectedImages.getOrNull(position)?.status == "inappropriate") Color.RED else Color.TRANSPARENT)
            if (position >= selectedImages.size) {
                holder.image.setImageResource(R.drawable.add_photo)
                holder.progress.visibility = View.GONE
                holder.remove.visibility = View.GONE
                holder.prompt.visibility = View.GONE
                holder.root.setOnClickListener {
                    if (!isRequesting) {
                        replaceIndex = -1
                        eventLogger.logEvent("image_added")
                        pickImage()
                    }
                }
                return
            }
            val image = selectedImages[position]
            Glide.with(holder.image).load(image.photo).into(holder.image)
            holder.progress.visibility = if (image.is_loading) View.VISIBLE else View.GONE
            // A single-photo grid replaces its photo instead of removing it.
            holder.remove.visibility = if (isMultiSelect && !image.is_loading) View.VISIBLE else View.GONE
            holder.remove.setOnClickListener { if (!isRequesting) removeImage(holder.bindingAdapterPosition) }
            holder.prompt.visibility = if (homeViewModel.profileImages.isNotEmpty() && !image.is_loading) View.VISIBLE else View.GONE
            holder.prompt.text = image.prompt.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.add_photo_prompt)
            holder.prompt.setOnClickListener { if (!isRequesting) ImageSelectCallback(this@ImagePickerFragment, 1).invoke(holder.bindingAdapterPosition) }
            holder.root.setOnClickListener { if (!isRequesting) ImageSelectCallback(this@ImagePickerFragment, 0).invoke(holder.bindingAdapterPosition) }
        }
    }
}
