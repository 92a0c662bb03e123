/*
 * Holds an author's id, name, avatar and description plus a nested account record. The Accounts
 * and Sina declared inside shadow the package-level Accounts, so the accounts field holds a Sina
 * with an account string and a link. Everything is passive storage with getters, setters and
 * toString.
 */
package com.evmerel.android.api.bean.basis;

public class ArticleAuthor {
	private String	author_guid;
	private String	author_name;
	private String	author_avatar;
	private String	author_description;
	/**
	 * Resolves to the member class ArticleAuthor.Accounts, not the top-level Accounts in this
	 * package, because a member type's name takes precedence inside its class.
	 */
	private Accounts accounts;
	
	public String getAuthor_guid() {
		return author_guid;
	}

	public void setAuthor_guid(String author_guid) {
		this.author_guid = author_guid;
	}

	public String getAuthor_name() {
		return author_name;
	}

	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	public String getAuthor_avatar() {
		return author_avatar;
	}

	public void setAuthor_avatar(String author_avatar) {
		this.author_avatar = author_avatar;
	}

	public String getAuthor_description() {
		return author_description;
	}

	public void setAuthor_description(String author_description) {
		this.author_description = author_description;
	}

	public Accounts getAccounts() {
		return accounts;
	}

	public void setAccounts(Accounts accounts) {
		this.accounts = accounts;
	}

	@Override
	public String toString() {
		return "ArticleAuthor [author_guid=" + author_guid + ", author_name="
				+ author_name + ", author_avatar=" + author_avatar
				+ ", author_description=" + author_description + ", accounts="
				+ accounts + "]";
	}
	/**
	 * Inner (non-static) class, so each instance is tied to an enclosing ArticleAuthor; code
	 * outside creates one as author.new Accounts(), and the same applies to Sina.
	 */
	class Accounts{
		private Sina sina;

		public Sina getSina() {
			return sina;
		}

		public void setSina(Sina sina) {
			this.sina = sina;
		}

		@Override
		public String toString() {
			return "Accounts [sina=" + sina + "]";
		}

		public Accounts() {}
	}
	class Sina{
		private String account;
		private String link;
		public String getAccount() {
			return account;
		}
		public void setAccount(String account) {
			this.account = account;
		}
		public String getLink() {
			return link;
		}
		public void setLink(String link) {
			this.link = link;
		}
		@Override
		public String toString() {
			return "Sina [account=" + account + ", link=" + link + "]";
		}

		public Sina() {}
	}
}
