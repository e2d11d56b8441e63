/*
 * Fills a statistics screen from the database as soon as FXML loads it. The screen has a pie chart
 * of each nationality's share of all players, a scatter chart of trophy years per club, and labels
 * for the club with the most trophies, the best-paid player per position group, the best-paid
 * coach and doctor, the oldest and youngest person of each kind, and the oldest club. initialize
 * runs its queries in a fixed order through the shared rs field. It then closes HomePage.con in
 * its finally block, even when a query failed. back returns to the home view and exit ends the
 * application.
 */
package application;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.ScatterChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.Stage;

public class GeneralStats implements Initializable {
	
	@FXML
    private PieChart piechart;
	@FXML
    private ScatterChart<String, Number> scatterchart;
    @FXML
    private CategoryAxis fcnamesaxis;
    @FXML
    private Label championsClub;
    @FXML
    private Label expAttacker;
    @FXML
    private Label expMid;
    @FXML
    private Label expDef;
    @FXML
    private Label expGK;
    @FXML
    private Label expCoach;
    @FXML
    private Label expDoctor;
    @FXML
    private Label oldPlayer;
    @FXML
    private Label youngPlayer;
    @FXML
    private Label oldCoach;
    @FXML
    private Label youngCoach;
    @FXML
    private Label oldDoctor;
    @FXML
    private Label youngDoctor;
    @FXML
    private Label oldClub;
    @FXML
    private Button exit;
    /**
     * Reused by every query in initialize, so each DB.select replaces the result set read before
     * it.
     */
    ResultSet rs;
    

    
    
    @Override
	public void initialize(URL location, ResourceBundle resources) {
    	
    	ObservableList<PieChart.Data> pies = FXCollections.observableArrayList();
    	ArrayList<PieChart.Data> piedata = new ArrayList<PieChart.Data>();
    	// Total player count, used as the denominator for every slice; with no players the grouped
    	// query returns no rows, so no division is done.
    	int sum=0;
    	try {
    		
    		rs = DB.select("SELECT count(*) FROM player p");
    		// The count query yields a single row, so the loop just leaves that one value in sum.
    		while(rs.next())
    			sum = rs.getInt(1);
    		rs = DB.select("SELECT p.pnationality, count(*) FROM player p GROUP BY p.pnationality ORDER BY p.pnationality");
    		// Each slice is a fraction of all players, for example 10 of 40 players gives 0.25;
    		// ordering by nationality fixes which colour each slice gets below.
    		while(rs.next())
    			piedata.add(new PieChart.Data(rs.getString(1),rs.getDouble(2)/sum));
    		
    		for(int i =0;i <piedata.size();i++)
    			pies.add(piedata.get(i));

			// The data must be on the chart before colouring, because each slice's node is created
			// when its data is added and getNode is read in applyCustomColorSequence.
			piechart.setData(pies);
			
			// Sixteen colours; a seventeenth nationality wraps back to the first colour.
			applyCustomColorSequence(
					pies, 
	                "aqua", "Red", "bisque", "BLUEVIOLET", "chocolate", "Blue", "coral", "crimson", "Yellow", "Green", "AQUAMARINE",
	                "FUCHSIA", "GOLD", "ORANGERED", "VIOLET", "ORANGE");
    	
    		ObservableList<String> fcnames = FXCollections.observableArrayList();
    	
    		rs = DB.select("SELECT x.fcname  FROM club x");
    		while(rs.next())
    			fcnames.add(rs.getString(1));
    		// Every club becomes an axis category, so clubs with no trophies still get a column.
    		fcnamesaxis.getCategories().setAll(fcnames);
    		
    		for(int i =0;i <fcnames.size();i++) {
    			// One query per club, with the name escaped through sqlText before it goes into
    			// the literal.
    			rs = DB.select("SELECT t.year FROM club x,trophy t WHERE x.fcid=t.fcid AND x.fcname = '" + sqlText(fcnames.get(i)) + "'");

    			// One series per club; each point sits in the club's category with the trophy year
    			// as its y value.
    			XYChart.Series<String,Number> series = new XYChart.Series();
    			 while(rs.next()) {
    				series.getData().add(new XYChart.Data(fcnames.get(i),rs.getInt(1)));
    			 }
    			 scatterchart.getData().add(series);

    			
    		}
  
    		// Keeps clubs whose trophy count equals the largest count of any club; with a tie only
    		// the first row returned is shown.
    		rs = DB.select("SELECT c.fcname, count(*) AS trophies FROM trophy t,club c WHERE t.fcid=c.fcid GROUP BY c.fcid HAVING trophies =(SELECT MAX((SELECT count(*) FROM trophy t WHERE y.fcid=t.fcid)) FROM club y)");
    		if(rs.next() && rs.getString(1) != null)
    			championsClub.setText(rs.getString(1)+" With Trophies: "+rs.getString(2));
    		else
    			championsClub.setText("-");

    			
    		// Attackers are positions ending in T, W or F; rows come sorted by name and only the
    		// first is shown, so a salary tie shows the alphabetically first player.
    		rs = DB.select("SELECT DISTINCT x.pname,x.psalary FROM player x WHERE x.psalary=(SELECT MAX(y.psalary) FROM player y WHERE y.pposition LIKE '%T' OR y.pposition LIKE '%W' OR y.pposition LIKE '%F') ORDER BY x.pname");
    		if(rs.next()) {
    			expAttacker.setText(rs.getString(1)+" With Salary: "+rs.getString(2));
    		}
    		else
    			expAttacker.setText("-");
    			
    		rs= DB.select("SELECT DISTINCT x.pname,x.psalary FROM player x WHERE x.psalary=(SELECT MAX(y.psalary) FROM player y WHERE y.pposition LIKE '%M') ORDER BY x.pname;");
    		if(rs.next())
    			expMid.setText(rs.getString(1)+" With Salary: "+rs.getString(2));
    		else
    			expMid.setText("-");
    			
    		rs = DB.select("SELECT DISTINCT x.pname,x.psalary FROM player x WHERE x.psalary=(SELECT MAX(y.psalary) FROM player y WHERE y.pposition LIKE '%B') ORDER BY x.pname;");
    		if(rs.next())
    			expDef.setText(rs.getString(1)+" With Salary: "+rs.getString(2));
    		else
    			expDef.setText("-");	
  
    		// No wildcard here, so only the exact position GK counts.
    		rs = DB.select("SELECT DISTINCT x.pname,x.psalary FROM player x WHERE x.psalary=(SELECT MAX(y.psalary) FROM player y WHERE y.pposition LIKE 'GK') ORDER BY x.pname;");
    		if(rs.next())
    			expGK.setText(rs.getString(1)+" With Salary: "+rs.getString(2));
    		else
    			expGK.setText("-");	
   		
    		rs = DB.select("SELECT DISTINCT x.cname,x.csalary FROM coach x WHERE x.csalary=(SELECT MAX(y.csalary) FROM coach y) ORDER BY x.cname");
    		if(rs.next())
    			expCoach.setText(rs.getString(1)+" With Salary: "+rs.getString(2));
    		else
    			expCoach.setText("-");
    		
    		rs = DB.select("SELECT DISTINCT x.dname,x.dsalary FROM doctor x WHERE x.dsalary=(SELECT MAX(y.dsalary) FROM doctor y) ORDER BY x.dname");
    		if(rs.next())
    			expDoctor.setText(rs.getString(1)+" With Salary: "+rs.getString(2));
    		else
    			expDoctor.setText("-");
    		
    		// The earliest birth date is the oldest person; calculatAge can throw
    		// DateTimeParseException, which the catch below does not handle, so it leaves
    		// initialize.
    		rs = DB.select("SELECT 	p.pname,p.pdob FROM player p WHERE p.pdob=(SELECT MIN(x.pdob) FROM player x)");
    		if(rs.next())
    			oldPlayer.setText(rs.getString(1)+" With Age: "+calculatAge(rs.getString(2)));
    		else
    			oldPlayer.setText("-");
    		
    		rs=DB.select("SELECT p.pname,p.pdob FROM player p WHERE p.pdob=(SELECT MAX(x.pdob) FROM player x)");
    		if(rs.next())
    			youngPlayer.setText(rs.getString(1)+" With Age: "+calculatAge(rs.getString(2)));
    		else
    			youngPlayer.setText("-");
    		
    		rs = DB.select("SELECT c.cname,c.cdob FROM coach c WHERE c.cdob=(SELECT MIN(x.cdob) FROM coach x)");
    		if(rs.next())
    			oldCoach.setText(rs.getString(1)+" With Age: "+calculatAge(rs.getString(2)));
    		else
    			oldCoach.setText("-");
    		
    		rs =DB.select("SELECT c.cname,c.cdob FROM coach c WHERE c.cdob=(SELECT MAX(x.cdob) FROM coach x)");
    		if(rs.next())
    			youngCoach.setText(rs.getString(1)+" With Age: "+calculatAge(rs.getString(2)));
    		else
    			youngCoach.setText("-");
    		
    		rs = DB.select("SELECT d.dname,d.ddob FROM doctor d WHERE d.ddob=(SELECT MIN(x.ddob) FROM doctor x)");
    		if(rs.next())
    			oldDoctor.setText(rs.getString(1)+" With Age: "+calculatAge(rs.getString(2)));
    		else
    			oldDoctor.setText("-");
    		
    		rs = DB.select("SELECT d.dname,d.ddob FROM doctor d WHERE d.ddob=(SELECT MAX(x.ddob) FROM doctor x)");
    		if(rs.next())
    			youngDoctor.setText(rs.getString(1)+" With Age: "+calculatAge(rs.getString(2)));
    		else
    			youngDoctor.setText("-");
    		
    		rs = DB.select("SELECT c.fcname,c.yearestablished FROM club c WHERE c.yearestablished=(SELECT MIN(x.yearestablished) FROM club x)");
    		if(rs.next() && rs.getString(1) != null)
    			oldClub.setText(rs.getString(1)+" Founded On : "+rs.getString(2));
    		else
    			oldClub.setText("-");
    		
			
			
		} 

		catch (ClassNotFoundException | SQLException e1) {
			// Failures are only printed; labels not reached yet keep the text from the FXML file.
			e1.printStackTrace();
		}  finally{

		     try {
		         // Runs on success and failure alike; an exception from close is swallowed.
		         HomePage.con.close();
		     } catch (SQLException e) { }
		}
    		
    
	}


	/**
	 * LocalDate.parse needs the ISO form year-month-day, so the stored birth dates must come back
	 * as that text.
	 */
	int calculatAge(String DoB) {
    	
    	LocalDate now = LocalDate.now();
    	LocalDate dob = LocalDate.parse(DoB);

    	// The whole years from the date of birth to today
    	return Period.between(dob, now).getYears();
    }
	
	private void applyCustomColorSequence(ObservableList<PieChart.Data> pieChartData, String... pieColors) {
        int i = 0;
        for (PieChart.Data data : pieChartData) {
            // The colour is picked by slice position modulo the list length; with 16 colours,
            // slice index 17 gives 17 % 16 = 1, which is "Red".
            data.getNode().setStyle("-fx-pie-color: " + pieColors[i % pieColors.length] + ";");
            i++;
        }
    }

    // Escapes a value for use inside a single-quoted SQL literal
    private static String sqlText(String value) {
    	// Backslashes are doubled and each quote becomes two, so O'Neil becomes O''Neil; null
    	// passes through unchanged.
    	return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
    
    @FXML
    void back(ActionEvent event) {    
    	try {
    		
    	    Parent root = FXMLLoader.load(this.getClass().getResource("HomePageView.fxml"));
    	    Scene scene = new Scene(root,910,675);
    	    // The window is taken from the clicked button, so the home view replaces this screen
    	    // in the same stage.
    	    Stage st = (Stage)((Node)event.getSource()).getScene().getWindow();
    	        st.setScene(scene);
    	        st.show();
    	} catch(Exception e) {e.printStackTrace();}
    }

    @FXML
    void exit(ActionEvent event) {
    	Platform.exit();
    }
    

}
