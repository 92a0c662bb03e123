package com.evmerel.android.app.book.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.viewholder.GridBookVerticalViewHolder
import com.evmerel.android.app.databinding.ItemBookVerticalBinding

class DrGuoVerticalAdapter : RecyclerView.Adapter<GridBookVerticalViewHolder>() {

    private var books: ArrayList<Book> = arrayListOf()

    override fun onBindViewHolder(holder: GridBookVerticalViewHolder, position: Int) {
        val book = books[position]
        holder.bind(book)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridBookVerticalViewHolder {
        val binding = ItemBookVerticalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GridBookVerticalViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return books.size
    }

    fun setList(list: List<Book>) {
        // Any other List is copied into a new ArrayList. An ArrayList argument is stored by
        // reference, not copied, and no change notification is sent here.
        books = list as? ArrayList<Book> ?: ArrayList(list)
    }

}
