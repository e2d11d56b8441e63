package application;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DB {

	// Where the program connects; set with -Ddb.url, -Ddb.user and -Ddb.password
	static String url = System.getProperty("db.url", "jdbc:mysql://localhost:3306/fifa");
	static String user = System.getProperty("db.user", "fifa");
	static String password = System.getProperty("db.password", "fifa");

	// Opens HomePage.con when it is null or closed, and reuses it otherwise
	static void connect() throws ClassNotFoundException, SQLException {
		Class.forName("com.mysql.cj.jdbc.Driver");
		if (HomePage.con == null || HomePage.con.isClosed())
			HomePage.con = DriverManager.getConnection(url, user, password);
	}

	public static ResultSet select(String sql) throws ClassNotFoundException, SQLException {
		connect();
		return HomePage.con.createStatement().executeQuery(sql);
	}

	public static void execute(String sql) throws ClassNotFoundException, SQLException {
		connect();
		HomePage.con.createStatement().executeUpdate(sql);
	}
}
