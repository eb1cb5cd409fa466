/*
 * Hosts the picture screen, with a child container that shows the photo list and a camera button
 * for adding a new image. On view creation the code clicks the photos tab itself, which swaps a
 * PictureListFragment into that container. The camera icon opens an image picker dialog. A picked
 * image is compressed off the main thread and then sent to the Crop library, which writes to a new
 * media file. When onActivityResult sees the crop request code and a successful result, the
 * cropped file's path goes to PhotoEditorActivity. selectedImagePath carries the image from
 * picking, through compression, to the crop step.
 */
package com.privivik.app.ui.picmainfragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider

import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseFragment
import com.privivik.app.databinding.FragmentPicmainBinding
import com.privivik.app.imageeditor.PhotoEditorActivity
import com.privivik.app.mediapicker.ImagePickerFragment
import com.privivik.app.mediapicker.MediaHelper
import com.privivik.app.ui.picturelistfragment.PictureListFragment
import com.privivik.app.utils.Utils
import com.soundcloud.android.crop.Crop

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class PicMainFragment : BaseFragment<FragmentPicmainBinding, PicMainViewModel>(),
    PicMainNavigator,ImagePickerFragment.ImagePickerListener {
    var position: Int=0
    lateinit var mViewModel: PicMainViewModel
    var isLoadMore: Boolean=false
    var hasMorePagesGloble: Boolean=false
    /**
     * Holds the picked URI first, then is replaced by the compressed file's path before cropping
     * starts.
     */
    private var selectedImagePath: String = ""

    /**
     * mViewModel is assigned only here, so the call in onCreate relies on super.onCreate having
     * called this getter first; otherwise the lateinit field throws.
     */
    override fun getViewModel(): PicMainViewModel {
            mViewModel =
                ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(
                    PicMainViewModel::class.java
                )
            return mViewModel
        }
    override fun getBindingVariable(): Int = BR.viewModel
    override fun getLayoutId(): Int = R.layout.fragment_picmain

    companion object
    {
        // Builds the fragment with an empty argument Bundle.
        fun newInstance(): PicMainFragment
        {
            val args = Bundle()
            val fragment = PicMainFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Registers this fragment as the callback target so the view model can drive navigation.
        mViewModel.setNavigator(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        // The click listener set just above must already exist, or no list fragment would load at
        // start.
        requireView().findViewById<AppCompatTextView>(R.id.tvPhotos)!!.performClick()
    }

    private fun pushFragment(fragment: Fragment) {
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        ft.replace(R.id.flHomeContainer, fragment)
        // Unlike commit, this does not throw when state is already saved, but the replacement can
        // be lost on restore.
        ft.commitAllowingStateLoss()
    }

    private fun setListener()
    {
        requireView().findViewById<AppCompatTextView>(R.id.tvPhotos)!!.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // The selected flag stops a second click from swapping in a fresh list and
                // discarding the current one.
                if(!requireView().findViewById<AppCompatTextView>(R.id.tvPhotos)!!.isSelected)
                {
                    pushFragment(PictureListFragment.newInstance())
                }
                requireView().findViewById<AppCompatTextView>(R.id.tvPhotos)!!.isSelected = true
            }
        })
        requireView().findViewById<AppCompatImageView>(R.id.ivCamera)!!.setOnClickListener(object:View.OnClickListener
        {
            override fun onClick(view: View?) {
                // Uses request id 1 and the current time in milliseconds as the name, so each
                // opening gets a distinct name.
                val imagePicker = ImagePickerFragment.newInstance(1,System.currentTimeMillis().toString())
                imagePicker.show(childFragmentManager)
            }
        })
    }

    override fun onImageSelected(requestId: Int, uri: String, imageName: String) {
        selectedImagePath = uri

        // Throws if the fragment is detached. Compression runs on the io scheduler, and results
        // come back on the main thread because beginCrop starts an activity. A failure passes its
        // message to onFailed, and a null message becomes the text "null".
        Utils.compressImage(selectedImagePath, activity!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ filePath ->
                selectedImagePath = filePath
                beginCrop(Uri.fromFile(File(selectedImagePath)))
            }, { e -> onFailed(e.message.toString()) })
    }


    private fun beginCrop(source: Uri?) {
        val destination = Uri.fromFile(MediaHelper.getInstance().getOutputMediaFile())
        // Limits the cropped output to at most 1024 by 1920 pixels.
        Crop.of(source, destination).withMaxSize(1024, 1920).start(getActivity())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, result)
        if (requestCode == Crop.REQUEST_CROP)
        {
            handleCrop(resultCode, result)
        }
    }

    private fun handleCrop(resultCode: Int, result: Intent?) {
        if (resultCode == Activity.RESULT_OK)
        {
            val intent = Intent(getActivity(), PhotoEditorActivity::class.java)
            // Turns the crop output URI into a file path and passes it under the key
            // "selectedImagePath".
            intent.putExtra("selectedImagePath", MediaHelper.getPath(getActivity(), Crop.getOutput(result)))
            startActivity(intent)
        }
        else
        {
            // Any other result, such as a cancel, is ignored without feedback.
            if (resultCode == Crop.RESULT_ERROR)
            {
                Toast.makeText(getActivity(), Crop.getError(result).message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Closing the picker needs no action here.
     */
    override fun onImagePickerClose() {}
}
