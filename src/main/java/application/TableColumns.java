/*
 * Holds one table row of club, player, doctor or coach data in a single class; each constructor
 * fills only the fields of its kind and leaves the rest at Java defaults. Club rows come with or
 * without stadium location, capacity and ticket price. Employee rows carry an ID, name, birth
 * date, phone, nationality and salary, and player and doctor rows add their own extras. Each field
 * has a bean-style getter and setter, and the two ComboBox setters also choose the value the box
 * displays.
 */
package application;

import java.sql.Date;

import javafx.scene.control.ComboBox;

public class TableColumns {

    /**
     * Club ID; employee rows carry it too, tying them to their club.
     */
    private int fcid;
    private String fcname;//Only set by the constructors that include the club name

    //Club Table
    private String nickname,city,stadium,slocation;
    /**
     * These stay 0 for rows built by the non-club constructors.
     */
    private int year,trophies,scapacity,sticketprice;

    //Employee Table
    private int eid;
    private String ename;
    private Date edob;
    private int phoneNum;
    private String nationality;
    private int salary;

    //Player Table
    private int shirtNum;
    private String position,type,captain;
    /**
     * Boxed Boolean that no constructor sets, so it is null until setInjured is called.
     */
    private Boolean injured;
    private ComboBox<String> injuriesrecord;

    //Doctor Table
    private String  specialisity;

    //Coach Table
    private ComboBox<String> clubsbefore;//Past clubs of the coach

    /**
     * Leaves every field at its default: 0 for numbers and null for objects, including the injured
     * flag.
     */
    public TableColumns() {
        super();
    }

    /**
     * Club row without stadium details; slocation stays null, and capacity and ticket price stay
     * 0.
     */
    public TableColumns(int fcid, String fcname, String nickname, int year, String city, int trophies, String stadium) {
        this.fcid = fcid;
        this.fcname = fcname;
        this.nickname = nickname;
        this.year = year;
        this.city = city;
        this.trophies = trophies;
        this.stadium = stadium;
    }
    /**
     * Club row that also carries the stadium's location, capacity and ticket price.
     */
    public TableColumns(int fcid, String fcname, String nickname, int year, String city, int trophies, String stadium,
    		String slocation, int scapacity, int sticketprice) {
        this.fcid = fcid;
        this.fcname = fcname;
        this.nickname = nickname;
        this.year = year;
        this.city = city;
        this.trophies = trophies;
        this.stadium = stadium;
        this.slocation = slocation;
        this.scapacity = scapacity;
        this.sticketprice = sticketprice;
    }

    //player table's constructors
        public TableColumns(int fcid, int eid, String ename, Date edob, int phoneNum, String nationality, int salary,
    		int shirtNum, String position, String type, String captain) {
    	// Player row without the club name; injuriesrecord stays null here.
    	this.fcid=fcid;
    	this.eid=eid;
    	this.ename=ename;
    	this.edob=edob;
    	this.phoneNum=phoneNum;
    	this.nationality=nationality;
    	this.salary=salary;
    	this.shirtNum=shirtNum;
    	this.position=position;
    	this.type=type;
    	this.captain=captain;
    }
    /**
     * Player row with the club name; it also gives the row an empty injuries ComboBox, so the
     * getter returns a box even before setInjuriesrecord runs.
     */
    public TableColumns(int fcid, String fcname, int eid, String ename, Date edob, int phoneNum, String nationality,
                                                int salary, int shirtNum, String position, String type, String captain) {
                this.fcid = fcid;
                this.fcname=fcname;
                this.eid = eid;
                this.ename = ename;
                this.edob = edob;
                this.phoneNum = phoneNum;
                this.nationality = nationality;
                this.salary = salary;
                this.shirtNum = shirtNum;
                this.position = position;
                this.type = type;
                this.captain = captain;
                
                injuriesrecord=new ComboBox<String>();
                
            }

//doctor table's constructor
        public TableColumns(int fcid, int eid, String ename, Date edob, int phoneNum, String nationality,int salary,String specialisity){
    	this.fcid=fcid;
    	this.eid=eid;
    	this.ename=ename;
    	this.edob=edob;
    	this.phoneNum=phoneNum;
    	this.nationality=nationality;
    	this.salary=salary;
    	this.specialisity=specialisity;
    }
    /**
     * Same as the doctor constructor above, plus the club name.
     */
    public TableColumns(int fcid,String fcname, int eid, String ename, Date edob, int phoneNum, String nationality,int salary,String specialisity){
    	this.fcid=fcid;
    	this.fcname=fcname;
    	this.eid=eid;
    	this.ename=ename;
    	this.edob=edob;
    	this.phoneNum=phoneNum;
    	this.nationality=nationality;
    	this.salary=salary;
    	this.specialisity=specialisity;
    }

//coach table's constructor
    public TableColumns(int fcid, int eid, String ename, Date edob, int phoneNum, String nationality,int salary){
    	// Coach row without the club name; clubsbefore stays null here.
    	this.fcid=fcid;
    	this.eid=eid;
    	this.ename=ename;
    	this.edob=edob;
    	this.phoneNum=phoneNum;
    	this.nationality=nationality;
    	this.salary=salary;
    }
        
          /**
           * Coach row with the club name, starting with an empty past-clubs ComboBox.
           */
          public TableColumns(int fcid,String fcname, int eid, String ename, Date edob, int phoneNum, String nationality,int salary){
    	this.fcid=fcid;
    	this.fcname=fcname;
    	this.eid=eid;
    	this.ename=ename;
    	this.edob=edob;
    	this.phoneNum=phoneNum;
    	this.nationality=nationality;
    	this.salary=salary;
    	clubsbefore=new ComboBox<String>();
    }

        public int getFcid() {
            return fcid;
        }

        public void setFcid(int fcid) {
            this.fcid = fcid;
        }

        public String getFcname() {
            return fcname;
        }

        public void setFcname(String fcname) {
            this.fcname = fcname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getTrophies() {
            return trophies;
        }

        public void setTrophies(int trophies) {
            this.trophies = trophies;
        }

        public String getStadium() {
            return stadium;
        }

        public void setStadium(String stadium) {
            this.stadium = stadium;
        }

        public String getSlocation() {
			return slocation;
		}

		public void setSlocation(String slocation) {
			this.slocation = slocation;
		}

		public int getScapacity() {
			return scapacity;
		}

		public void setScapacity(int scapacity) {
			this.scapacity = scapacity;
		}

		public int getSticketprice() {
			return sticketprice;
		}

		public void setSticketprice(int sticketprice) {
			this.sticketprice = sticketprice;
		}

		public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public Date getEdob() {
            return edob;
        }

        /**
         * Accepts any java.util.Date, java.sql.Date included, and stores a java.sql.Date built
         * from its millisecond value; a null argument throws NullPointerException.
         */
        public void setEdob(java.util.Date edob) {
            this.edob = new Date(edob.getTime());
        }

        public int getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(int phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public int getSalary() {
            return salary;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public int getShirtNum() {
            return shirtNum;
        }

        public void setShirtNum(int shirtNum) {
            this.shirtNum = shirtNum;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCaptain() {
            return captain;
        }

        public void setCaptain(String captain) {
            this.captain = captain;
        }

	public String getSpecialisity() {
		return specialisity;
	}

	public void setSpecialisity(String specialisity) {
		this.specialisity = specialisity;
	}
	/**
	 * Turns the flag into display text; setInjured must have stored a non-null value first, since
	 * unboxing a null Boolean throws NullPointerException.
	 */
	public String getInjured() {
		if(injured)
			return "Injured";
		else
			return "Not Injured";
	}

	public void setInjured(Boolean injured) {
		this.injured = injured;
	}

	public ComboBox<String> getInjuriesrecord() {
		return injuriesrecord;
	}

	/**
	 * Shows the first injury, or the "No Injuries" placeholder when the list is empty, then keeps
	 * this box in place of any earlier one with a minimum width of 110.
	 */
	public void setInjuriesrecord(ComboBox<String> injuriesrecord) {
		if(injuriesrecord.getItems().isEmpty())
			injuriesrecord.setValue("No Injuries");
		else
			injuriesrecord.setValue(injuriesrecord.getItems().get(0));
		this.injuriesrecord=injuriesrecord;
		this.injuriesrecord.setMinWidth(110);
	}

	public ComboBox<String> getClubsbefore() {
		return clubsbefore;
	}

	/**
	 * Same pattern as setInjuriesrecord: the first past club or "No Past Clubs" is shown, with a
	 * minimum width of 100.
	 */
	public void setClubsbefore(ComboBox<String> clubsbefore) {
		if(clubsbefore.getItems().isEmpty())
			clubsbefore.setValue("No Past Clubs");
		else
			clubsbefore.setValue(clubsbefore.getItems().get(0));
		this.clubsbefore = clubsbefore;
		this.clubsbefore.setMinWidth(100);
	}

}
