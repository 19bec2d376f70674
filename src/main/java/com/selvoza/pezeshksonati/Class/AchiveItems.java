package com.selvoza.pezeshksonati.Class;

/**
 * One row of the Achive table. name holds the threshold as digits, lock is 1 once unlocked and
 * logo is a drawable resource id.
 */
public class AchiveItems {

	private int id;
	private String name;
	private String desc;
	private int lock;
	private int logo;
	private int cat;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getLock() {
		return lock;
	}

	public void setLock(int lock) {
		this.lock = lock;
	}

	public int getLogo() {
		return logo;
	}

	public void setLogo(int logo) {
		this.logo = logo;
	}

	public int getCat() {
		return cat;
	}

	public void setCat(int cat) {
		this.cat = cat;
	}
}
