package com.brirafen.app.ui.multiImageSelection

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.HiltBaseFragment
import app.chat.ProfileUtils
import app.ui.adapter.ImageSelectionAdapter
import app.ui.adapter.MultiTypeAdapter
import app.ui.binding.ScrollScreenBinding
import app.ui.callbacks.DispatchingFunction
import app.ui.multiimage.BackPressedHandler1
import app.ui.multiimage.ImageSelectionCallback
import app.ui.multiimage.MultiImageClickListener
import com.brirafen.app.data.model.ImageFolder
import com.brirafen.app.viewmodels.HomeViewModel
import com.fenchtose.nocropper.CropperView
import java.io.File
import java.io.FileOutputStream

/**
 * Photo picker (layout multi_image_selection_fragment): a grid of the phone's photos, an album
 * list to narrow it to one folder, and a cropper for the picked photo. Done hands the crops and
 * the picked photos' file names to HomeViewModel.plusSubscriptionRequest and goes back.
 */
class MultiImageSelectionFragment : HiltBaseFragment(22) {

    lateinit var binding: ScrollScreenBinding
    lateinit var navController: NavController
    lateinit var imageSelectionAdapter: ImageSelectionAdapter

    val viewModel: HomeViewModel by activityViewModels()
    val multiImageSelectionArgs: MultiImageSelectionFragmentArgs by navArgs()

    /** The photos the grid shows: all photos, or those of the chosen album. */
    val imageUris = ArrayList<Uri>()

    /** DispatchingFunction's name for imageUris. */
    val selectedImageUris: ArrayList<Uri>
        get() = imageUris

    /** The picked photos, in the order they were picked. */
    var selectedUris: Set<Uri> = emptySet()
    var selectedCount = 0

    /** The photo shown in the cropper; its crop is stored under it. */
    var currentUri: Uri? = null

    /** Picked photo -> its cropped copy. */
    val croppedUris = LinkedHashMap<Uri, Uri>()
    val imageNames = ArrayList<String>()

    /** The album list is shown instead of the photo grid. */
    var inAlbumMode = false

    /** DispatchingFunction's name for inAlbumMode. */
    var isSelectingPhotos: Boolean
        get() = inAlbumMode
        set(value) {
            inAlbumMode = value
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ScrollScreenBinding.bind(view)
        navController = findNavController()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedHandler1(this))

        val count = multiImageSelectionArgs.size
        imageSelectionAdapter = ImageSelectionAdapter(
            imageUris,
            requireContext(),
            count,
            multiImageSelectionArgs.isMultiSelect,
            ImageSelectionCallback(this, count, 0),
            ImageSelectionCallback(this, count, 1),
        )
        val grid = binding.actionButton as RecyclerView
        grid.layoutManager = GridLayoutManager(requireContext(), 4)
        grid.adapter = imageSelectionAdapter

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = MultiTypeAdapter(loadFolders(), DispatchingFunction(this, 7))

        (binding.secondOverlay as TextView).text = "0/$count Selected"
        binding.backImage.setOnClickListener(MultiImageClickListener(this, 0))
        binding.titleText.setOnClickListener(MultiImageClickListener(this, 1))
        binding.bottomLayout.setOnClickListener(MultiImageClickListener(this, 2))

        loadAllPhotos()
    }

    /** Fills the grid with every photo on the phone except GIFs, newest first. */
    fun loadAllPhotos() {
        imageUris.clear()
        val projection = arrayOf(MediaStore.Images.Media._ID)
        requireContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            "${MediaStore.Images.Media.MIME_TYPE} != ?",
            arrayOf("image/gif"),
            "${MediaStore.Images.Media.DATE_ADDED} DESC",
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            while (cursor.moveToNext()) {
                imageUris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn)))
            }
        }
        imageSelectionAdapter.notifyDataSetChanged()
    }

    /** "All Photos" and one entry per album (bucket), each with its newest photo and its count. */
    private fun loadFolders(): ArrayList<ImageFolder> {
        val counts = LinkedHashMap<String, Pair<Uri, Int>>()
        var total = 0
        var newest: Uri? = null
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        requireContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            "${MediaStore.Images.Media.MIME_TYPE} != ?",
            arrayOf("image/gif"),
            "${MediaStore.Images.Media.DATE_ADDED} DESC",
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn))
                val bucket = cursor.getString(bucketColumn) ?: "Unknown Folder"
                val known = counts[bucket]
                counts[bucket] = if (known == null) uri to 1 else known.first to known.second + 1
                if (newest == null) newest = uri
                total++
            }
        }
        val folders = ArrayList<ImageFolder>()
        newest?.let { folders.add(ImageFolder("All Photos", it, total)) }
        counts.forEach { (name, entry) -> folders.add(ImageFolder(name, entry.first, entry.second)) }
        return folders
    }

    /** Shows the photo in the cropper; with several photos picked, the last one shown is cropped. */
    fun showPreview(uri: Uri) {
        showCropPreview(uri)
        currentUri = uri
    }

    /** Loads the photo into the cropper. */
    fun showCropPreview(uri: Uri) {
        try {
            requireContext().contentResolver.openInputStream(uri)?.use { stream ->
                (binding.contentView as CropperView).setImageBitmap(BitmapFactory.decodeStream(stream))
            }
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
        }
    }

    /** Writes the bitmap as a JPEG into the app's cache and returns its file Uri, or null on failure. */
    fun bitmapToUri(bitmap: Bitmap?): Uri? {
        if (bitmap == null) return null
        return try {
            val file = File(requireContext().cacheDir, "crop_${System.currentTimeMillis()}_${bitmap.hashCode()}.jpg")
            FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) }
            Uri.fromFile(file)
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
            null
        }
    }
}
