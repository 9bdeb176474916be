/*
 * Shows the user's bookshelf as a list or a grid filled from the book database, and fills the
 * database with a fixed set of books the first time the shelf is found empty. onViewCreated picks
 * a layout manager and adapter from the "bookshelfLayout" preference, hands refresh, click and
 * long-click handling to BookshelfItemListener, loads every stored book into booksLiveData and
 * only then starts observing it through BooksSortUpdater. observeEvents reacts to app-wide events
 * by reloading a book, redrawing one shelf row, or opening a book. The options menu launches
 * search or arrangement screens, or shows the layout dialog. booksAdapter is lateinit and only
 * assigned in onViewCreated, so the row-refresh event must not arrive before the view is created.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.SupportMenuInflater
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import helper.AppContextProvider
import alert.Alerts
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.VMBaseFragment
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.databinding.FragmentBookShelfBinding
import com.belbezo.yoxinovel.ui.MainViewModel
import com.belbezo.yoxinovel.ui.main.bookshelf.arrange.ArrangeBookActivity
import com.belbezo.yoxinovel.ui.search.SearchActivity
import com.belbezo.yoxinovel.ui.widget.NoCrashGM
import com.belbezo.yoxinovel.utils.BooksDiffCallBack
import com.belbezo.yoxinovel.utils.ext.observeEvent
import prefs.getDefaultPrefInt
import viewbinding.viewBinding
import utils.ChineseTextConverter
import theme.ATH

/**
 * a main shelf page
 */
class BookshelfFragment : VMBaseFragment<BookViewModel>(R.layout.fragment_book_shelf),
    BookshelfView {

    /**
     * Holds either BookShelfAdapter or BooksAdapterGrid, depending on the layout preference read
     * in onViewCreated; reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var booksAdapter: BaseBookAdapter

    override val viewModel by viewModels<BookViewModel>()
    /**
     * Scoped to the hosting activity, so it is shared with other fragments of that activity,
     * unlike the fragment-scoped viewModel above.
     */
    val mainViewModel by activityViewModels<MainViewModel>()
    val binding by viewBinding(FragmentBookShelfBinding::bind)
    /**
     * Filled synchronously from the DAO or the seed list before any observer is attached, so the
     * observer's first delivery is already the complete shelf.
     */
    val booksLiveData = MutableLiveData<List<Book>>()

    /**
     * Preference key whose missing value reads as true, meaning seeding has not happened yet; it
     * is written as false once the seed books are stored.
     */
    private val firstInitKey = "firstInit"

    companion object {

        /**
         * Runs author, title, bookType and intro through ChineseTextConverter.convertChinese and
         * builds the cover URL by appending coverId and ".jpg" to a fixed prefix; the converted
         * bookType is passed in three argument positions, the counters and the remaining string
         * are fixed zeros or empty, and isInShelf = 1 marks the book as shelved.
         */
        fun createBook(coverId: String, title: String, author: String, bookType: String, vipFlag: String, intro: String, docId: Long, workId: Int, lastUpdate: String) : Book {
            return Book(
                ChineseTextConverter.convertChinese(author),
                coverId,
                ChineseTextConverter.convertChinese(title),
                vipFlag,
                ChineseTextConverter.convertChinese(bookType),
                ChineseTextConverter.convertChinese(bookType),
                "轻小说",
                "http://img.example/books/"+coverId+".jpg",
                ChineseTextConverter.convertChinese(intro),
                ChineseTextConverter.convertChinese(bookType),
                lastUpdate,
                0,
                docId,
                workId,
                "",
                0,
                0,
                0L,
                isInShelf = 1
            )
        }
    }

    override fun observeEvents() {
        // The Long payload is passed to a new BookLoader, which is invoked directly as a function.
        observeEvent<Long>("upBookToc") {
            BookLoader(this)(it)
        }

        observeEvent<String>("UPDATE_BOOK") {
            // Matches on bookId. When no book matches, nothing is refreshed.
            booksAdapter.data.find { book ->
                book.bookId == it
            }.let { book ->
                if (book != null) {
                    // The position in the adapter's data is needed because notifyItemChanged
                    // redraws only that row instead of rebinding the whole list.
                    val index = booksAdapter.data.indexOf(book)
                    booksAdapter.notifyItemChanged(index)
                }
            }
        }
        // The String payload of this event goes to a new BookOpener, invoked the same way as
        // BookLoader above.
        observeEvent<String>("showAd") {
            BookOpener(this)(it)
        }
    }

    /**
     * lateinit with no assignment here, so reading it before some other code sets it throws.
     */
    lateinit var selectBook: Book


    override fun onCreateOptionsMenu(menu: Menu) {
        // Inflates with SupportMenuInflater built on the fragment's context, which throws if the
        // fragment is not attached.
        SupportMenuInflater(requireContext()).inflate(R.menu.main_bookshelf, menu)
    }

    override fun onCompatOptionsItemSelected(item: MenuItem) {
        // Ids not listed here fall through and do nothing, because this when has no else branch.
        when (item.itemId) {
            R.id.menu_search -> helper.ContextHelpers.startActivity(
                requireActivity(), SearchActivity::class.java, arrayOf()
            )
            R.id.menu_bookshelf_arrange -> helper.ContextHelpers.startActivity(
                requireActivity(), ArrangeBookActivity::class.java, arrayOf()
            )
            // The dialog is titled from R.string.bookshelf_layout, has its body supplied by
            // BookshelfConfigDialog, and has its buttons tinted after show() returns.
            R.id.menu_change_bookshelf_dis -> Alerts.tintButtons(
                Alerts.resourceAlert(
                    requireContext(), R.string.bookshelf_layout, null,
                    BookshelfConfigDialog(this)
                ).show()
            )

        }
    }

    override fun onViewCreated(view: View) {
        setupToolbar(binding.toolbar.toolbar)
        ATH.applyEdgeEffectColor(binding.rvBookshelf)
        binding.refreshLayout.setColorSchemeColors(AppContextProvider.getThemeColor(requireContext()))
        // The same listener type serves swipe-refresh here and item click and long-click below,
        // but each call creates a separate instance.
        binding.refreshLayout.setOnRefreshListener(BookshelfItemListener(this))
        // 0 selects a single-column list; any other value n gives a grid of n + 2 columns, e.g. 1
        // gives 3 columns and 2 gives 4.
        val bookshelfLayout = getDefaultPrefInt("bookshelfLayout")
        if (bookshelfLayout == 0) {
            binding.rvBookshelf.layoutManager = LinearLayoutManager(context)
            booksAdapter = BookShelfAdapter(this)
        } else {
            binding.rvBookshelf.layoutManager =
                NoCrashGM(context, bookshelfLayout + 2)
            booksAdapter = BooksAdapterGrid(this)
        }
        binding.rvBookshelf.adapter = booksAdapter
        // The view_load_more layout is shown in place of rows while the adapter has no data.
        booksAdapter.setEmptyView(R.layout.view_load_more)
        // BooksDiffCallBack lets the adapter compare old and new book lists and animate only the
        // entries that changed.
        booksAdapter.setDiffCallback(
            BooksDiffCallBack()
        )
        booksAdapter.setOnItemClickListener(BookshelfItemListener(this))
        booksAdapter.setOnItemLongClickListener(BookshelfItemListener(this))

        // Removes observers registered with the fragment itself as owner; the observer added at
        // the end is bound to viewLifecycleOwner instead.
        booksLiveData.removeObservers(this)
        // getAllBooks returns a plain List and runs on the calling thread, the main thread during
        // onViewCreated.
        booksLiveData.value = AppContextProvider.getAppDatabase().bookDao.getAllBooks()

        val list = booksLiveData.value

        // On the first launch with an empty shelf, seed it with default books
        if (list.isNullOrEmpty()) {
            // The seed runs only when the shelf is empty and the flag is still true, so a shelf
            // the user later empties is not refilled.
            if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean(firstInitKey, true)) {
                // list is null or empty at this point, so seedBooks always starts empty.
                val seedBooks = list?.toMutableList() ?: mutableListOf()
                run {
                    // Each of the twelve run blocks builds one book, appends it to seedBooks and
                    // inserts it into the database, so the in-memory list and the stored rows hold
                    // the same books in the same order.
                    val book = createBook("cread_805200023","千亿盛宠：闪婚老公超能干","许微笑"
                        ,"婚恋","1","“老婆，你觉得我最大的优点是什么？”“体力太好。”“那缺点呢？”“太持久。”安小兔本以为闪婚老公只是一个普通男人，谁知道这男人摇身一变，成了富可敌国、权势滔天的掌舵者。老公大人体力太好太凶猛，婚后日夜操劳的生活根本停不下来——“老公，今晚求休战。",3052000L,1308,"2020-05-23 09:51:48")
                    seedBooks.add(book)
                    AppContextProvider.getAppDatabase().bookDao.insert(book)

                }
                run {
                    val book = createBook("cread_807000106","一胎双宝：总裁大人请温柔","堆堆","总裁","0","定好的试管婴儿，突然变成了要跟那个男人同床怀孕， 一夜缠绵，她被折磨的浑身瘫软！ 慕少凌，慕家高高在上的继承人，沉稳矜贵，冷厉霸道，这世上的事，只有他不想办的，没有他办不到的！ 本以为生下孩子后跟他再无关系，岂料五年后，男人拖着两个萌宝强硬的把她壁咚在员工宿舍楼下，众目睽睽！ 慕先生在所有人面前高冷禁欲，却只她一人面前色胚流氓：“宝贝，你勾起了我的馋虫，让我吃上了瘾” “……”",3283000L,1601,"2020-08-05 20:35:24")
                    seedBooks.add(book)
                    AppContextProvider.getAppDatabase().bookDao.insert(book)

                }
                run {
                    val book = createBook("cread_807000118","甜妻在上：老公，慢一点","芳默默","婚恋","1","第一次见面，样子都没看清，她就被他睡了个彻底。第二次见面，她撞入他的怀中，被认定为投怀送抱。此后的无数次见面，桥楚都用着巧合来解释一切。直到她每夜都被他压在下面，才恍然大悟，这一切都是男人算计好的。“桥楚，你真甜。”秦佑珂贪婪索取着身下女人的甜美。",2259000L,1081,"2020-05-23 09:51:30")
                    seedBooks.add(book)
                    AppContextProvider.getAppDatabase().bookDao.insert(book)

                }
                run {
                    val book = createBook("cread_807000333","腹黑宝宝：爹地别抢我女人","半暖","婚恋","1","五年前，他亲手将她推入深渊，让她倾家荡产，家破人亡。五年后，再度相遇，他说：“我还你一个家。”什么温文儒雅，风度翩翩，全特么是骗人的！“你这是骗婚！”她咬牙切齿。对方一脸愉悦，“不骗可以婚吗？”看萌宝助阵，手撕白莲花，最后揭开所有谜底......",1416000L,655,"2020-05-23 09:52:41")
                    seedBooks.add(book)
                    AppContextProvider.getAppDatabase().bookDao.insert(book)

                }
                run {
                    val book = createBook("cread_808502202","乔少，您妻子又闯祸啦","菜小米","总裁","1","她被迫联姻，干脆嫁给牛郎气亲爹、后妈！没想到，这个男人竟然是鼎鼎大名的乔总！她突然变成了最名贵的贵夫人……这不符合计划！离婚！这个婚必须离！“乔总，您夫人砸了古董！”乔总：“恩！”“乔总，您夫人揍了陆家少爷！”乔总：“恩！”“乔总，您夫人把一个小白脸带回家了！”乔总：“恩？”",2070000L,880,"2020-05-23 09:50:45")
                    seedBooks.add(book)
                    AppContextProvider.getAppDatabase().bookDao.insert(book)

                }
                run {
                    val book = createBook("cread_823400073","天才萌宝：爹地债主我来啦","夜小妖","婚恋","1","六年前，她留下离婚协议书半夜溜走。六年后，时尚妈咪带着天才宝宝归来。沈敬岩全球搜索少夫人未果，天才宝宝助阵，一次次出卖亲亲的妈咪，爹地，你的债主来讨债啦。",1870000L,816,"2020-05-23 09:51:58")
                    seedBooks.add(book)
                    AppContextProvider.getAppDatabase().bookDao.insert(book)

                }
                run {
                    val book = createBook("cread_824700003","今夜星辰似你","小颖","婚恋","1","她想生个娃，而他基因又够强大！于是，在某个风高月黑的夜晚，她把他给放倒了！关门、办事、逃跑，一气呵成！本以为是稳赚不赔的买卖，却在五年后被他逮个正着!\\r\\n“女人，欠的债该还了吧！”从此，言欢过上了没日没夜没羞没躁的还债生涯！某天，言欢刚爬墙爬了一半，稚嫩的声音响起，“爹地，妈咪又爬墙了……”坐在围墙上的某女满脸黑线，这小白眼狼！墙下的贺景深长身而立，“看来是为夫昨晚不够卖力，夫人居然还有体力爬墙。”",1564000L,1500,"2020-05-23 09:51:56")
                    seedBooks.add(book)
                    AppContextProvider.getAppDatabase().bookDao.insert(book)

                }
                run {
                    val book = createBook("cread_825400013","先婚后爱，楚少慢慢来","天青烟雨","婚恋","0","为了弥补多年前对妹妹的伤害，她替妹出嫁，嫁给一个又丑又瘫的男人。新婚夜却发现男人英俊潇洒，惊为天人。但同时她也发现了男人有着不可告人的秘密，她自己的悲惨身世也逐渐被揭开。男人答应为她复仇，她则承诺给他一个孩子……",1856000L,1577,"2020-08-05 20:33:17")
                    seedBooks.add(book)
                    AppContextProvider.getAppDatabase().bookDao.insert(book)

                }
                run {
                    val book = createBook("cread_819900465","天才高手","一起成功","超能","1","这是一个兵王的故事，这是一个高手的故事，这更是一个天才和美人的故事，扮扮猪，吃吃虎，唱唱歌，泡泡妞，弹弹琴，杀杀敌人，这便是叶天龙的的人生理想。名震世界的兵王叶天龙，为了保护冰山美女和国家秘药，前往明江担任总裁助理，他的回归，立刻让华夏掀起一番风云，恩怨情仇，杀伐征战，最终兄弟追随，红颜相伴。",7742000L,3102,"2020-05-23 09:51:15")
                    seedBooks.add(book)
                    AppContextProvider.getAppDatabase().bookDao.insert(book)

                }
                run {
                    val book = createBook("cread_810300131","至尊修罗","十月流年","玄幻","1","用杀戮证有情之道，以鲜血写修罗之名！奸雄当道，乱世天年，铁血少年自强不息。父亲被奸人所害，二十万同袍慷慨就义，在军队杀伐中长大的铁血少年穆锋获修罗经书，开启一段逆天复仇之旅。杀小人，斩奸邪，一手修罗战天野！三字杀伐斗苍天，横刀自笑破万劫！尸山血海强者路，脚踏枯骨攀巅峰。",9647000L,3840,"2020-05-23 09:50:10")
                    seedBooks.add(book)
                    AppContextProvider.getAppDatabase().bookDao.insert(book)

                }
                run {
                    val book = createBook("cread_805000201","医界圣手","一米水田","都市","1","身怀神奇医术的莫问回到了离开二十年的故乡，一段不平凡的人生开始了。他身份神秘，由一个乡下来的普通医生，变为世界闻名的神医，他是一个强者，驰骋华夏，震撼世界，坐拥天下至尊，怀揽无尽美女……黑暗世界，他越变越强大，看他如何操纵人生旅途，颠覆世界，书写华丽传奇。",9068000L,2718,"2020-05-23 09:51:35")
                    seedBooks.add(book)
                    AppContextProvider.getAppDatabase().bookDao.insert(book)

                }
                run {
                    val book = createBook("cread_329366","超级兵王","步千帆","都市","1","他是雇佣兵世界的王者，他是令各国元首头疼的兵王！为朋友，他甘愿两肋插刀；为亲人，不惜血溅五步！是龙，终要翱翔于九天之上，携风云之势，一路高歌猛进，混的风生水起。",44270000L,7609,"2020-05-23 09:51:28")
                    seedBooks.add(book)
                    AppContextProvider.getAppDatabase().bookDao.insert(book)

                }

                // Replacing the value hands the seeded books to the observer without querying the
                // database again.
                booksLiveData.value = seedBooks
                val pref: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(requireContext())
                val editor = pref.edit()
                // apply() writes the flag in the background; later launches read false and skip
                // seeding.
                editor.putBoolean(firstInitKey, false)
                editor.apply()
            }
        }

        // Because the value is already set, BooksSortUpdater receives the current list as soon as
        // the view lifecycle becomes active, and every later assignment to booksLiveData while the
        // view is active.
        booksLiveData.observe(viewLifecycleOwner, Observer(BooksSortUpdater(this)))

    }

}
