/*
 * Shows the store's male channel with a plain PickAdapter over dataList, and a loading view as the
 * empty view until data arrives. Data and loading-state emissions from MailViewModel go to
 * listener objects built with this fragment, and the "male" data is requested once both observers
 * are set.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.VMBaseFragment
import com.belbezo.yoxinovel.databinding.FragmentStoreGenderBinding
import com.belbezo.yoxinovel.ui.main.mail.MailViewModel
import com.belbezo.yoxinovel.ui.main.mail.pick.PickAdapter
import viewbinding.viewBinding

/** The male channel page of the store. */
class MaleFragment : VMBaseFragment<MailViewModel>(R.layout.fragment_store_gender) {

    private val genderBinding by viewBinding(StoreGenderBinder())
    val binding get() = genderBinding as FragmentStoreGenderBinding
    /**
     * Public, and the very list the adapter is built over.
     */
    val dataList = ArrayList<Any>()
    lateinit var adapter: PickAdapter<Any>

    override fun initView(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = PickAdapter(dataList)
        binding.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.view_loading)
        viewModel.mailData.observe(viewLifecycleOwner, Observer(MaleDataLoadListener(this)))
        viewModel.loadingState.observe(viewLifecycleOwner, Observer(MaleLoadStateListener(this)))
        viewModel.getByGender("male")
    }
}
