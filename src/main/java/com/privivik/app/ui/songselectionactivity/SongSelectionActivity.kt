package com.privivik.app.ui.songselectionactivity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.databinding.ActivitySongSelectionBinding
import com.privivik.app.ui.deezerfragment.DeezerFragment
import com.privivik.app.ui.hifisongfragment.HiFiSongFragment
import com.privivik.app.ui.localsongfragment.LocalSongFragment

/**
 * Picks the sound to record with: the HiFi songs of the server, the songs on the device and a
 * Deezer search, one tab each. Started for result 604 with the video's length limit in seconds
 * (extra "video_limit"); the tab that cuts a song sets the result and finishes this screen.
 */
class SongSelectionActivity : BaseActivity<ActivitySongSelectionBinding, SongSelectionViewModel>(),
    SongSelectionNavigator {

    private lateinit var mViewModel: SongSelectionViewModel
    lateinit var binding: ActivitySongSelectionBinding

    override fun getViewModel(): SongSelectionViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(SongSelectionViewModel::class.java)
        return mViewModel
    }

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_song_selection
    }

    //region Lifecycle & Event(s)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        mViewModel.setNavigator(this)
        setListener()
        onHiFiSongClick()
    }

    private fun setListener() {
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.ivHifiSong.setOnClickListener {
            onHiFiSongClick()
        }
        binding.ivLocalSong.setOnClickListener {
            onLocalSongClick()
        }
        binding.ivSearchSong.setOnClickListener {
            onSearchSongClick()
        }
    }

    //endregion

    /**
     * The length of the video the sound is for, in whole seconds. 0 (a clip not recorded yet) means
     * that any cut of 20 seconds or less is taken.
     */
    fun getVideoLimit(): Int {
        return intent.getIntExtra("video_limit", 0)
    }

    //region Tabs

    private fun pushFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.flSongContainer, fragment)
        transaction.commitAllowingStateLoss()
    }

    private fun onHiFiSongClick() {
        // Tapping the tab that is already selected keeps its fragment.
        if (!binding.ivHifiSong.isSelected) {
            resetMenu()
            binding.ivHifiSong.isSelected = true
            pushFragment(HiFiSongFragment.newInstance())
        }
    }

    private fun onLocalSongClick() {
        if (!binding.ivLocalSong.isSelected) {
            resetMenu()
            binding.ivLocalSong.isSelected = true
            pushFragment(LocalSongFragment.newInstance())
        }
    }

    private fun onSearchSongClick() {
        if (!binding.ivSearchSong.isSelected) {
            resetMenu()
            binding.ivSearchSong.isSelected = true
            pushFragment(DeezerFragment.newInstance())
        }
    }

    private fun resetMenu() {
        binding.ivHifiSong.isSelected = false
        binding.ivLocalSong.isSelected = false
        binding.ivSearchSong.isSelected = false
    }

    //endregion
}
