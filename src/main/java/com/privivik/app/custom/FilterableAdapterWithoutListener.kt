/*
 * Base RecyclerView adapter that keeps a full list, allItems, and a displayed list, filteredList;
 * subclasses create holders, bind items and supply the text to match. Each add, set and remove
 * method changes both lists and then calls notifyDataSetChanged. The single ItemFilter from
 * getFilter trims the query, stores it in filteredString, and matches allItems case-insensitively
 * against compareFieldValue. publishResults then replaces filteredList and calls the optional
 * AdapterFilterListener. addItemsWithFilter reuses the stored filteredString, so items added later
 * still follow the current query.
 */
package com.privivik.app.custom

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView

/**
 * listener runs when a row is clicked and receives a position, that row's item and the clicked
 * view.
 */
abstract class FilterableAdapterWithoutListener<ItemType>(val listener : (position: Int, item:ItemType, rootView:View)->Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {


    /**
     * Only this list is shown: getItemCount and binding read it, and publishResults swaps in a new
     * list.
     */
    var filteredList: ArrayList<ItemType> = ArrayList()
    val allItems: ArrayList<ItemType> = ArrayList()
        /**
         * The JVM name keeps this generated getter from clashing with the explicit getAllItems
         * function below.
         */
        @JvmName("allItemsList") get
    fun getAllItems(): ArrayList<ItemType> = allItems
    private var itemFilter: ItemFilter? = null
    /**
     * Holds the last trimmed query; performFiltering sets it, and addItemsWithFilter reads it.
     */
    var filteredString: String? = ""
    private var filterListener: AdapterFilterListener? = null
/**
 * Returns the text an item is matched against; when the query is not empty, a null result drops
 * the item.
 */
abstract fun compareFieldValue(item: ItemType): String?

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Creation is delegated to the abstract onCreateHolder, with the same parent and viewType.
        return onCreateHolder(parent, viewType)
    }

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun onBindData(holder: RecyclerView.ViewHolder, item: ItemType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            // The item is looked up by adapterPosition when the click happens, while position is
            // the value captured at bind time.
            listener.invoke(position,filteredList[holder.adapterPosition],it)
        }
        onBindData(holder, filteredList[holder.adapterPosition])
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }


    /**
     * For add items in base class list
     */
    fun addItems(items: ArrayList<ItemType>) {
        filteredList.addAll(items)
        allItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * For add new items by system which automatically filter items
     */
    fun addItemsWithFilter(items: ArrayList<ItemType>) {
        allItems.addAll(items)
        // With a null or empty query, the new items are shown directly; otherwise the filter
        // rebuilds filteredList from allItems.
        if (TextUtils.isEmpty(filteredString)) {
            filteredList.addAll(items)
            notifyDataSetChanged()
        } else {
            filter.filter(filteredString)
        }
    }


    /**
     * The item always goes at the end of allItems; in filteredList, a position past the end
     * appends, e.g. size 3 with position 5 puts it at index 3.
     */
    fun addItem(position: Int, item: ItemType) {
        allItems.add(item)
        if (position > filteredList.size) {
            filteredList.add(item)
        } else {
            filteredList.add(position, item)
        }
        notifyDataSetChanged()
    }

    fun setItem(position: Int, item: ItemType) {
        // An index at or past the end appends the item to both lists instead of replacing one.
        if (position >= filteredList.size) {
            filteredList.add(item)
            allItems.add(item)
        } else {
            // position is in filteredList: the same item is replaced in allItems, wherever it is.
            allItems[allItems.indexOf(filteredList[position])] = item
            filteredList[position] = item
        }
        notifyDataSetChanged()

    }

    fun addItem(item: ItemType) {
        filteredList.add(item)
        allItems.add(item)

        notifyDataSetChanged()
    }


    fun removeLastItem() {
        var lastItem: ItemType? = null
        if (filteredList.size > 0) {
            lastItem = filteredList[filteredList.size - 1]
            filteredList.removeAt(filteredList.size - 1)
            notifyDataSetChanged()
        }
        // allItems is matched by equals, so only the first equal element is removed.
        lastItem?.let { allItems.remove(it) }
    }

    fun removeItemAt(position: Int) {
        var item: ItemType? = null
        // Out-of-range positions leave both lists unchanged.
        if (filteredList.size > position) {
            item = filteredList[position]
            filteredList.removeAt(position)
            notifyDataSetChanged()
        }
        item?.let { allItems.remove(it) }
    }

    fun removeAllItems() {
        allItems.clear()
        filteredList.clear()

        notifyDataSetChanged()

    }

    fun removeItem(itemType: ItemType) {
        allItems.remove(itemType)
        filteredList.remove(itemType)

        notifyDataSetChanged()

    }


    override fun getFilter(): Filter {
        // Created once on first use and reused for later calls.
        if (itemFilter == null) itemFilter = ItemFilter()
        return itemFilter!!
    }


    fun addFilterListener(filterListener: AdapterFilterListener) {
        this.filterListener = filterListener
    }


    private inner class ItemFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            var charSequence = charSequence
            // Trimming start
            val value = charSequence.toString()
            // Both ends are trimmed of characters at or below ' '. For "  ab ", startIndex stops
            // at 2 and endIndex at 3, which gives "ab".
            var startIndex = 0
            var endIndex = value.length - 1
            var startBln = false
            var endBln = false
            while (startIndex <= endIndex) {
                val index = if (startBln) endIndex else startIndex
                val match = value[index] <= ' '
                if (!startBln) {
                    if (!match) {
                        startBln = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!match) {
                        endBln = true
                        break
                    } else {
                        endIndex--
                    }
                }
            }
            // If no character is kept, as with "" or "   ", endBln stays false and the result is
            // empty.
            val result = if (endBln) value.subSequence(startIndex, endIndex + 1)
            else value.subSequence(startIndex, startIndex)
            filteredString = result.toString()
            //Trimming end


            charSequence=filteredString!!.toLowerCase()
            val filterResults = FilterResults()
            val matchingItems = ArrayList<ItemType>()
            // An empty query shows every item in allItems.
            if (charSequence.isEmpty()) {
                matchingItems.clear()
                matchingItems.addAll(allItems)
            } else {
                for (i in 0 until allItems.size) {
                    // Null items never match a non-empty query.
                    if (allItems[i] != null) {
                        val value = compareFieldValue(allItems[i])
                        if (value != null && value.toLowerCase().contains(charSequence)) {
                            matchingItems.add(allItems[i])
                        }
                    }
                }
            }
            filterResults.values = matchingItems
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // The list reference is replaced here, so all later edits act on this new list.
            filteredList = filterResults.values as ArrayList<ItemType>
            notifyDataSetChanged()
            //Call interface when filter complete
            if (filterListener != null) {
                // The listener is called only after the adapter has been notified of the new list.
                this@FilterableAdapterWithoutListener.filterListener!!.onFilterComplete()
            }
        }
    }

    interface AdapterFilterListener {
        fun onFilterComplete()
    }
}
