/*
 * ActiveAndroid model mapped to table Items with four columns: name, telephone number, address and
 * category. The second constructor fills name and category.
 */
package com.velbevo.app.application;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.google.gdata.data.Category;

@Table(name = "Items")
public class Item extends Model {
    // Database fields

    @Column(name = "Name")
	public String name;

	@Column(name = "Telephone_number")
	public String telephone_number;

	@Column(name = "Address")
    public String address;

	@Column(name = "Category")
    public Category category;

    /**
     * No-argument constructor that ActiveAndroid needs to create instances when loading rows.
     */
    public Item() {
        super();
    }

	public Item(String name, Category category) {
        super();
        this.name = name;
        this.telephone_number = telephone_number;
        this.address = address;
        this.category = category;

    }


}
