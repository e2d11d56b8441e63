/*
 * A JavaFX form controller that registers a club in the database, either with a stadium no club
 * holds yet or with a new stadium entered in the form. initialize and clear fill the stadium combo
 * box with stadiums that no club references. progress recomputes a completion fraction on each
 * form event and swaps the progress bar for the Register button only when every counted field has
 * text. Register validates the input, rejects trophy years, club ids and stadium names already in
 * the database, then inserts the stadium (if new), the club and its trophy rows. HomePage.con is
 * closed after each stadium load and after a successful registration.
 */
package application;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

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
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

public class RegisterClub implements Initializable {
    
	@FXML
    private ProgressBar progress;

    @FXML
    private TextField fcid;

    @FXML
    private TextField fcname;

    @FXML
    private TextField nickname;

    @FXML
    private TextField year;

    @FXML
    private TextField city;

    @FXML
    private TextField trophies;

    @FXML
    private TextField sname;

    @FXML
    private TextField slocation;

    @FXML
    private TextField scapacity;

    @FXML
    private TextField sticketprice;

    @FXML
    private GridPane stdgrid;
    
    @FXML
    private ToggleButton exsiststd;
    
    @FXML
    private ToggleButton newstd;

    @FXML
    private ComboBox<String> stadiums;
    
    @FXML
    private Button Register;

    @FXML
    private Label Error;
    
    @FXML
    private Label duplicated;

    @FXML
    private Button back;

    @FXML
    private Button clear;

    @FXML
    private Button exit;
    
    ResultSet rs;
    
    /**
     * StdsList backs the combo box; stds is static, so every instance of this controller shares
     * it, and it is cleared before each reload.
     */
    ObservableList<String> StdsList = FXCollections.observableArrayList();
    public static ArrayList<String> stds =new ArrayList<>(); 
    
	/**
	 * find() on this pattern is true when the text holds any non-digit, so "12a" and "-5" are both
	 * rejected as numbers.
	 */
	Pattern notnumber = Pattern.compile("[^0-9]");
	/**
	 * Allows only spaces, ASCII letters and digits, so "St. Mary" fails because of the dot.
	 */
	Pattern special = Pattern.compile("[^ a-zA-Z0-9]");

	public void initialize(URL arg0, ResourceBundle arg1) {
		// load stadiums that are not yet assigned to a club
		try{
			// stds is cleared but StdsList is only appended to, which is correct here because a
			// new controller starts with an empty StdsList.
			stds.clear();
			ResultSet rs = DB.select("select h.stname from homestadium h where not exists ((select * from club c where c.stname=h.stname));"); 
			while(rs.next())
				stds.add(rs.getString(1));
			for (int i=0;i<stds.size();i++)
				StdsList.add(stds.get(i));
			stadiums.setItems(StdsList);
		}
		catch(Exception e){e.printStackTrace();}
		finally {
			try {
				// Closing sits in finally so it runs even when the query fails; an error on close
				// is swallowed.
				HomePage.con.close();
			} catch (SQLException e) {}
		}
	}

    @FXML
    void back(ActionEvent event){
        Parent root;
        try {
            // The home view is loaded relative to this class and placed at 910x675 in the window
            // that owns the clicked button.
            root = FXMLLoader.load(getClass().getResource("HomePageView.fxml"));
            Scene scene = new Scene(root, 910, 675);        
    		Stage st = (Stage) ((Node)event.getSource()).getScene().getWindow();
    		st.setScene(scene);
    	    st.show();
		} catch (Exception e) {e.printStackTrace();}
    }
   

    @FXML
    public void exit(ActionEvent event) {
        Platform.exit();
    }

    @FXML
    public void Register(ActionEvent event) throws ClassNotFoundException, SQLException {
       	// Both labels are hidden first so that only the outcome of this click is shown.
       	Error.setVisible(false);
    	duplicated.setVisible(false);
    	// Id and year must be digits only; name, nickname and city allow letters, digits and
    	// spaces. Trophy and stadium fields are checked later.
    	if (fcid.getText().isEmpty() || fcname.getText().isEmpty() || nickname.getText().isEmpty() || year.getText().isEmpty() || city.getText().isEmpty() ||
    		notnumber.matcher(fcid.getText()).find() || notnumber.matcher(year.getText()).find() || special.matcher(fcname.getText()).find() || special.matcher(nickname.getText()).find() ||
    		special.matcher(city.getText()).find() )
    	{
    		Error.setVisible(true);
        	duplicated.setVisible(false);
    	}
    	else {
    		// Trophies are dash-separated years; "1990 - 1995-1990-" splits to "1990 ", " 1995",
    		// "1990" (split drops the trailing empty piece), and trimming gives 1990, 1995, 1990.
    		String[] yearsWon = trophies.getText().split("-");
    		ArrayList<String> yearsWonList = new ArrayList<>(); 
    		for (int i=0;i<yearsWon.length;i++) {
    			yearsWon[i]=yearsWon[i].trim();
    			if (!yearsWon[i].isEmpty())
    				yearsWonList.add(yearsWon[i]);
    		}
    		
    		// The set drops repeats while keeping first-seen order, so the example becomes 1990,
    		// 1995.
    		LinkedHashSet<String> yearsWonSet = new LinkedHashSet<String>(yearsWonList);
    		int count=0;
    		String[] distinctYearsWon = new String[yearsWonSet.size()];
    		for (String s : yearsWonSet)
    			distinctYearsWon[count++]=s;
    		
    		ArrayList<Integer> trophiesYears = new ArrayList<>();
        	// Years are read from every trophy row of every club, so any year already stored
        	// anywhere counts as a duplicate.
        	rs = DB.select("SELECT t.year FROM trophy t"); 
        	while(rs.next())
        		trophiesYears.add(rs.getInt(1));
    		// The loop does not run at all when the trophies field is empty. A digit-only entry
    		// too large for an int makes parseInt throw NumberFormatException out of this handler.
    		for(int i=0;((!trophies.getText().isEmpty()) && (i<distinctYearsWon.length));i++) {
    			if ((notnumber.matcher(distinctYearsWon[i]).find())){
    				Error.setVisible(true);
    	        	duplicated.setVisible(false);
    			return;
    			}
    			if (trophiesYears.contains(Integer.parseInt(distinctYearsWon[i]))){
    				Error.setVisible(false);
    	        	duplicated.setVisible(true);
    	        	return;
    			}
    		}
    		ArrayList<Integer> clubsID = new ArrayList<>();
    		rs = DB.select("select c.fcid FROM club c"); 
        	while(rs.next()) 
        		clubsID.add(rs.getInt(1));
    		// A club id that already exists shows the duplicated label and nothing is inserted.
    		if (clubsID.contains(Integer.parseInt(fcid.getText()))) {
    			Error.setVisible(false);
            	duplicated.setVisible(true);
            	return;
    		}
    		else {
        		// With the toggle on, a stadium must be chosen from the combo box; otherwise the
        		// four new-stadium fields are used.
        		if (exsiststd.isSelected()) {
        			if (stadiums.getSelectionModel().isEmpty()) {
        				Error.setVisible(true);
        	        	duplicated.setVisible(false);
        				return;
        			}
        			else {
                        // Values go in the column order of club: id, name, nickname, founding
                        // year, city, stadium name.
                        DB.execute("INSERT INTO club values ("+fcid.getText()+",'"+fcname.getText()+"','"+nickname.getText()+"',"+year.getText()+",'"+city.getText()+"','"+stadiums.getSelectionModel().getSelectedItem()+"')");
        			}
        		}
        		else {
        			if (sname.getText().isEmpty() || slocation.getText().isEmpty() || scapacity.getText().isEmpty() || sticketprice.getText().isEmpty()
        				|| (notnumber.matcher(scapacity.getText()).find()) || (notnumber.matcher(sticketprice.getText()).find() || special.matcher(sname.getText()).find()) || special.matcher(slocation.getText()).find()) {
        	        	Error.setVisible(true);
        	        	duplicated.setVisible(false);
        				return;
        			}
        			else {
        				// any stadium of that name, held by a club or not
        				rs = DB.select("SELECT h.stname FROM homestadium h WHERE h.stname = ?", sname.getText());
        				// Any returned row means the name is taken, even if no club uses that
        				// stadium.
        				if (rs.next()){
    	    				Error.setVisible(false);
    	    	        	duplicated.setVisible(true);
    	    	        	return;
    	    			} 
        				else {
        					// The stadium row is written first and the club row that names it
        					// second.
        					DB.execute("INSERT INTO homestadium values ('"+sname.getText()+"','"+slocation.getText()+"',"+scapacity.getText()+","+sticketprice.getText()+")");
        					DB.execute("INSERT INTO club values ("+fcid.getText()+",'"+fcname.getText()+"','"+nickname.getText()+"',"+year.getText()+",'"+city.getText()+"','"+sname.getText()+"')");
        				}
        			}
        		}
        		// One trophy row per distinct year, each tied to the new club id; trophy years
        		// were already checked above.
        		if (!trophies.getText().isEmpty())
        			for (int i=0;i<distinctYearsWon.length;i++)
    					DB.execute("INSERT INTO trophy values ("+fcid.getText()+","+distinctYearsWon[i]+")");
        		// Disabling the button stops a second submission of the same form until clear
        		// enables it again.
        		Register.setText("Done!");
        		Register.setDisable(true);
        		HomePage.con.close();
        	}
		}
    }
    
    @FXML
    public void clear(ActionEvent event) throws SQLException {
		Error.setVisible(false);
        duplicated.setVisible(false);
    	fcid.clear();
    	fcname.clear();
    	nickname.clear();
    	year.clear();
    	city.clear();
    	trophies.clear(); 
    	sname.clear();
    	slocation.clear();
    	scapacity.clear();
    	sticketprice.clear();
		Register.setText("Register");
    	// The empty form is not complete, so the progress bar shows at 0 and Register is hidden
    	// until progress swaps them.
    	Register.setVisible(false);
    	progress.setVisible(true);
		Register.setDisable(false);
    	progress.setProgress(0);
		try{
			// The list is rebuilt so that a stadium taken by a registration just made no longer
			// appears.
			stadiums.getItems().removeAll(StdsList);
			StdsList.clear();
			stds.clear();
			ResultSet rs = DB.select("select h.stname from homestadium h where not exists ((select * from club c where c.stname=h.stname));"); 
			while(rs.next())
				stds.add(rs.getString(1));
			for (int i=0;i<stds.size();i++)
				StdsList.add(stds.get(i));
			stadiums.setItems(StdsList);
		}
		catch(Exception e){e.printStackTrace();}
		finally {
			// Unlike initialize, an SQLException from this close propagates to the caller.
			HomePage.con.close();
		}
    }
    
    @FXML
    void progress(ActionEvent event) throws ClassNotFoundException, SQLException {
    	// The fraction is rebuilt from zero on every event, so repeated events do not pile up.
    	progress.setProgress(0);
    	// Existing-stadium mode counts six inputs at 1/6 each; new-stadium mode counts nine at 1/9
    	// each, and the toggle also decides which stadium controls are visible.
    	if (exsiststd.isSelected()) {
    		stdgrid.setVisible(false);
    		stadiums.setVisible(true);
    		if ( !fcid.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/6.0);
    		if (!fcname.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/6.0);
    		if (!nickname.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/6.0);
    		if (!year.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/6.0);
    		if (!city.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/6.0);
    		if(!stadiums.getSelectionModel().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/6.0);
    	}
    	else {
    		stdgrid.setVisible(true);
    		stadiums.setVisible(false);
    		if ( !fcid.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/9.0);
    		if (!fcname.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/9.0);
    		if (!nickname.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/9.0);
    		if (!year.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/9.0);
    		if (!city.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/9.0);
    		if(!sname.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/9.0);
    		if(!slocation.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/9.0);
    		if(!scapacity.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/9.0);
    		if(!sticketprice.getText().isEmpty())
    			progress.setProgress(progress.getProgress()+1.0/9.0);
    	}
    	// the summed fractions land just below or just above 1 when every field is filled
    	if(progress.getProgress()==0.9999999999999999 || progress.getProgress()==1.0000000000000002) {
    		// Only a full form reaches these values; five of six fields give about 0.833, so the
    		// bar stays shown.
    		progress.setVisible(false);
    		Register.setVisible(true);
    	}
    	else {
    		progress.setVisible(true);
			Register.setVisible(false);
    	}
    }
}
