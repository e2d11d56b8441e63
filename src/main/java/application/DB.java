package application;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class DB {

	// Where the program connects; set with -Ddb.url, -Ddb.user and -Ddb.password
	static String url = System.getProperty("db.url", "jdbc:mysql://localhost:3306/fifa");
	static String user = System.getProperty("db.user", "fifa");
	static String password = System.getProperty("db.password", "fifa");

	// Opens HomePage.con when it is null or closed, and reuses it otherwise
	static void connect() throws ClassNotFoundException, SQLException {
		// Runs on every connect so the MySQL driver is loaded before the first connection. A
		// missing driver jar surfaces here as ClassNotFoundException.
		Class.forName("com.mysql.cj.jdbc.Driver");
		if (HomePage.con == null || HomePage.con.isClosed())
			HomePage.con = DriverManager.getConnection(url, user, password);
	}

	// The rows are copied out, so the statement is closed here and not left open on the connection
	public static ResultSet select(String sql, Object... values) throws ClassNotFoundException, SQLException {
		try (PreparedStatement statement = prepare(sql, values)) {
			CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
			// populate reads every row now, because closing the statement at the end of the try
			// also closes its ResultSet.
			rows.populate(statement.executeQuery());
			return rows;
		}
	}

	/**
	 * Closes the statement after the update. The shared connection stays open for the next call.
	 */
	public static void execute(String sql, Object... values) throws ClassNotFoundException, SQLException {
		try (PreparedStatement statement = prepare(sql, values)) {
			statement.executeUpdate();
		}
	}

	// The statement on HomePage.con with each ? bound to the next value
	static PreparedStatement prepare(String sql, Object... values) throws ClassNotFoundException, SQLException {
		connect();
		PreparedStatement statement = HomePage.con.prepareStatement(sql);
		// JDBC numbers parameters from 1, so values[0] binds the first ?. With no values, the SQL
		// runs as written.
		for (int i = 0; i < values.length; i++)
			statement.setObject(i + 1, values[i]);
		return statement;
	}
}
