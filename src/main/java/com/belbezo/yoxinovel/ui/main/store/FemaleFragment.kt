/*
 * Shows the store's female channel. The fragment asks MailViewModel for the "female" data, and on
 * each result rebuilds its list as a head entry followed by the returned sections. The same list
 * object backs a FemalePickAdapter, and a loading view serves as the empty view until the first
 * data arrives. Loading-state changes go to a listener object that is given this fragment.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.VMBaseFragment
import com.belbezo.yoxinovel.data.model.TypeEntity
import com.belbezo.yoxinovel.databinding.FragmentStoreGenderBinding
import com.belbezo.yoxinovel.ui.main.mail.MailViewModel
import viewbinding.viewBinding

/** The female channel page of the store. */
class FemaleFragment : VMBaseFragment<MailViewModel>(R.layout.fragment_store_gender) {

    private val genderBinding by viewBinding(StoreGenderBinder())
    val binding get() = genderBinding as FragmentStoreGenderBinding
    private val dataList = ArrayList<Any>()
    lateinit var adapter: FemalePickAdapter<Any>

    override fun initView(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = FemalePickAdapter(dataList)
        binding.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.view_loading)
        viewModel.mailData.observe(viewLifecycleOwner) {
            // Clearing first keeps a repeated emission from stacking a second copy of the
            // sections.
            dataList.clear()
            // A TypeEntity goes first as the head entry, ahead of bAllPart's sections.
            dataList.add(TypeEntity())
            dataList.addAll(it.bAllPart)
            adapter.setList(dataList)
        }
        viewModel.loadingState.observe(viewLifecycleOwner, Observer(FemaleLoadStateListener(this)))
        // The request is sent only after both observers are in place, so no emission is missed.
        viewModel.getByGender("female")
    }
}
