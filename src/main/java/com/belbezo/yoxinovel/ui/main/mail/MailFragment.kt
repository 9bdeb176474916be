/*
 * Shows the "male" pick list under a title bar whose search item opens SearchActivity. initView
 * attaches a PickAdapter over the items list, requests data from MailViewModel, and observes two
 * values: mailData refills the list, and loadingState switches between the placeholder, the
 * content and a tap-to-retry error view. The binding lambda calls requireView, so it needs the
 * fragment's view to exist.
 */
package com.belbezo.yoxinovel.ui.main.mail

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.SupportMenuInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import helper.ContextHelpers
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.VMBaseFragment
import com.belbezo.yoxinovel.data.model.TypeEntity
import com.belbezo.yoxinovel.databinding.FragmentMailBinding
import com.belbezo.yoxinovel.ui.main.mail.pick.PickAdapter
import com.belbezo.yoxinovel.ui.search.SearchActivity
import com.belbezo.yoxinovel.ui.widget.TitleBar
import viewbinding.viewBinding
import theme.ATH
import util.getViewModel

class MailFragment :
    VMBaseFragment<MailViewModel>(R.layout.fragment_mail){
    // Looks up the layout's views by id and fails if one is missing
    val binding by viewBinding { fragment: Fragment ->
        val root = fragment.requireView()
        // id is set to each view before it is looked up, so the exception names the missing one;
        // if recycler_view is found but title_bar is not, the message names title_bar.
        var id = R.id.recycler_view
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler_view)
        if (recyclerView != null) {
            id = R.id.title_bar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(root, R.id.title_bar)
            if (titleBar != null) {
                return@viewBinding FragmentMailBinding(root as LinearLayout, recyclerView, titleBar)
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun inflateMenu(menu: Menu) {
        SupportMenuInflater(requireContext()).inflate(R.menu.menu_fragment_title, menu)
    }

    override fun onMenuItemClick(item: MenuItem) {
        when (item.itemId) {
            R.id.search -> ContextHelpers.startActivity(requireActivity(), SearchActivity::class.java)
        }
    }

    /**
     * The adapter is built over this list, and each response rebuilds it in place before it is
     * passed back through setList.
     */
    val items = ArrayList<Any>()
    lateinit var adapter: PickAdapter<Any>

    override fun initView(view: View) {
        setupToolbar(binding.titleBar.toolbar)

        ATH.applyEdgeEffectColor(binding.recyclerView)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = PickAdapter(items)
        binding.recyclerView.adapter = adapter
        // The group_header layout is the empty view shown while the first request loads.
        adapter.setEmptyView(R.layout.group_header)

        getViewModel<MailViewModel>().getByGender("male")
        val viewModel = getViewModel<MailViewModel>()
        viewModel.mailData.observe(viewLifecycleOwner) {
            items.clear()
            // A blank TypeEntity comes first as the leading item, followed by every part of the
            // response.
            items.add(TypeEntity())
            items.addAll(it.bAllPart)
            adapter.setList(items)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            when (it) {
                // The view model sets 2 when a request starts and 3 when it ends, so the empty
                // view shows during loading and is hidden afterwards.
                2 -> adapter.isUseEmpty = true
                3 -> adapter.isUseEmpty = false
                else -> {
                    // Any other state swaps in the error layout and shows it; tapping it repeats
                    // the "male" request.
                    adapter.setEmptyView(layoutInflater.inflate(R.layout.group_error, binding.recyclerView, false)
                        .apply {
                            setOnClickListener {
                                getViewModel<MailViewModel>().getByGender("male")
                            }
                        })
                    adapter.isUseEmpty = true
                }
            }
        }
    }

}
