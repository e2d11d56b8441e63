/*
 * Serves as the JavaFX controller for one club's staff screen, where a radio toggle chooses
 * players, coaches or doctors and `select` fills a table from database queries filtered by the
 * club ID in `EditElement.cidstr`. Deleting an employee, choosing a captain, transferring a coach
 * and opening a doctor's patients all act on an ID that is typed in or copied from a clicked table
 * row, and each checks that ID against the current club before doing anything. Every query result
 * goes through the shared `rs` field. The static `Columns` list is rebuilt on each refresh and
 * copied into `Columnslist`, which backs the table. `select` decides which controls and columns
 * are visible for the chosen category, and the other actions call it again to refresh the screen
 * after they change data.
 */
package application;

import java.net.URL;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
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
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class ClubViewPDC implements Initializable{

	@FXML
    private ToggleGroup EmployeeDetails;
	
    @FXML
    private RadioButton player;

    @FXML
    private RadioButton doctor;

    @FXML
    private RadioButton coach;

    @FXML
    private Label clubname;
    
    @FXML
    private TableView<TableColumns> table;
    
    @FXML
    private TableColumn<TableColumns, Integer> eid;

    @FXML
    private TableColumn<TableColumns, String> ename;

    @FXML
    private TableColumn<TableColumns, Date> edob;

    @FXML
    private TableColumn<TableColumns, Integer> ephone;

    @FXML
    private TableColumn<TableColumns, String> enationality;

    @FXML
    private TableColumn<TableColumns, Integer> esalary;
    
    @FXML
    private TableColumn<TableColumns, Integer> pshirt;

    @FXML
    private TableColumn<TableColumns, String> pposition;

    @FXML
    private TableColumn<TableColumns, String> ptype;
    
    @FXML
    private TableColumn<TableColumns, String> injured;

    @FXML
    private TableColumn<TableColumns, String> injuriesrecord;
    
    @FXML
    private TableColumn<TableColumns, String> dspecialisity;
    
    @FXML
    private TableColumn<TableColumns, String> clubsbefore;
    
    @FXML
    private Button delete;

    @FXML
    private Button addemp;

    @FXML
    private TextField eiddelete;
    
    @FXML
    private ComboBox<String> captaincombo;

    @FXML
    private Label captain;
    
    @FXML
    private Button back;
    
    @FXML
    private Button exit;
    
    @FXML
    private Button doctorview;
    
    @FXML
    private Label doctorlabel;
    
    @FXML
    private TextField didview;
    
    @FXML
    private Label Error;
    
    @FXML
    private Label cantFound;
    
    @FXML
    private Label elabel;
    
    @FXML
    private Button stats;
    
    @FXML
    private AnchorPane transferCoachPane;

    @FXML
    private Button saveTransfer;

    @FXML
    private ComboBox<String> clubs;

    @FXML
    private TextField cidtransfer;
    
    /**
     * Holds the doctor ID text that `dview` reads from its field before it loads the patients
     * view; it is static, so the value persists across controller instances.
     */
    public static String didstr;
    
    /**
     * Matches any single non-digit character, so `find()` rejects input such as "12a" or "-3". An
     * empty string does not match, which is why callers check emptiness separately or let
     * `parseInt` fail.
     */
    Pattern notnumber = Pattern.compile("[^0-9]");
    /**
     * Shared by every query in this class, and each new `DB.select` call overwrites it.
     */
    ResultSet rs;
    /**
     * Observable copy of `Columns` that is handed to the table; `select` clears it before each
     * rebuild.
     */
    ObservableList<TableColumns> Columnslist = FXCollections.observableArrayList() ;
    public static ArrayList<TableColumns> Columns = new ArrayList<TableColumns>();
    /**
     * Player names offered in the captain combo box, refilled on each player refresh.
     */
    ObservableList<String> PlayersNames = FXCollections.observableArrayList();
    
    /**
     * Last player ID resolved by `selectcaptain`; if a name lookup finds no row, the previous
     * value (initially 0) is written to the captain table.
     */
    int captainID = 0;
    
	/**
	 * Opens the add form that matches the selected category in the same window, each form at its
	 * own fixed size (the coach form is 942x649, the others 910x617).
	 */
	@FXML
    void add(ActionEvent event) 
	{
		try
		{
			Scene scene = null;
			
			if(player.isSelected())
			{
				Parent root = FXMLLoader.load(getClass().getResource("Playeradd.fxml"));
				scene = new Scene(root, 910, 617);
			}
			if(coach.isSelected())
			{
				Parent root = FXMLLoader.load(getClass().getResource("Coachadd.fxml"));
				scene = new Scene(root, 942, 649);
			}
			if(doctor.isSelected())
			{
				Parent root = FXMLLoader.load(getClass().getResource("Doctoradd.fxml"));
				scene = new Scene(root, 910, 617);
			}
	        // The stage is taken from the clicked button's scene, so the form replaces this view
	        // rather than opening a new window.
	        Stage st = (Stage) ((Node) event.getSource()).getScene().getWindow();
			st.setScene(scene);
			st.show();
		}
	    catch(Exception e) {e.printStackTrace();}
    }


    @FXML
    void back(ActionEvent event)
    {
		try
		{
			Parent root = FXMLLoader.load(getClass().getResource("SearchView.fxml"));

			Scene scene = new Scene(root, 900, 600);
	        Stage st = (Stage) ((Node) event.getSource()).getScene().getWindow();
			st.setScene(scene);
			st.show();
		}
	    catch(Exception e) {e.printStackTrace();}
    }
    
    
    /**
     * Validates the ID, confirms that it belongs to the chosen category in this club, then deletes
     * it and refreshes. For example, the text "7" with club players 3 and 7 passes, while "9"
     * shows `cantFound`. A digit string too long for an int makes `parseInt` throw, and the catch
     * shows `Error`.
     */
    @FXML
    void delete(ActionEvent event) 
    {
    	try {
    		
    		Error.setVisible(false);
    		cantFound.setVisible(false);
    	// The ID must be non-empty and made only of digits before any query runs.
    	if (!eiddelete.getText().isEmpty() && !(notnumber.matcher(eiddelete.getText()).find())) {
    		ArrayList<Integer> EmpsID = new ArrayList<>();
    		
    		
    		if(player.isSelected())
    		{
    			rs = DB.select("Select p.pid FROM player p where p.fcid=" + EditElement.cidstr);
    		}
    		else if(coach.isSelected()) rs = DB.select("Select c.cid FROM coach c where c.fcid=" + EditElement.cidstr);
    		else rs = DB.select("Select d.did FROM doctor d where d.fcid=" + EditElement.cidstr);
    		
    		
			while(rs.next()) EmpsID.add(rs.getInt(1));
			
			if(!EmpsID.contains(Integer.parseInt(eiddelete.getText())))
			{
				cantFound.setVisible(true);
				return ;
			}
    		
    		
    		
    		// For players, captaincy is checked before the DELETE. If the deleted player is the
    		// captain, the first other player of the club becomes captain. If no other player
    		// exists, the captain row is left as it is.
    		if(player.isSelected())
    		{
    			// If the captain is being deleted, pass the captaincy to another player of the club
    			rs = DB.select("SELECT t.pid FROM captain t WHERE t.fcid = " + EditElement.cidstr);
    			if(rs.next()) 
    			{
    				if(rs.getInt(1) == Integer.parseInt(eiddelete.getText())) 
    				{
    					rs = DB.select("Select p.pid FROM player p where p.fcid=" + EditElement.cidstr + " AND p.pid <> " + eiddelete.getText());
    					if(rs.next()) DB.execute("UPDATE captain t SET t.pid = " + rs.getString(1) + " WHERE t.fcid = " + EditElement.cidstr);
    				}
    			}
    			// The extra `fcid` condition limits the delete to employees of the current club.
    			DB.execute("DELETE p FROM player p WHERE p.pid =" + eiddelete.getText() + " And p.fcid =" + EditElement.cidstr);
    		}
    		else if(coach.isSelected())
    		{
    			DB.execute("DELETE c FROM coach c WHERE c.cid =" + eiddelete.getText() + " And c.fcid =" + EditElement.cidstr);
    		}
    		else
    		{
    			DB.execute("DELETE d FROM doctor d WHERE d.did =" + eiddelete.getText() + " And d.fcid =" + EditElement.cidstr);
    		}
    		
    		// Refreshing through `select` also clears the ID fields and hides the error labels.
    		select(event);
    		return;
    	}
    	// Reached only when the ID text is empty or contains a non-digit.
    	Error.setVisible(true);

    	}
		catch(Exception e) {Error.setVisible(true);}
    }

    @FXML
    void exit(ActionEvent event) 
    {
    	Platform.exit();
    }
    
    
    /**
     * Turns the chosen player name into a player ID with a parameterized query and stores it as
     * the club's captain. If two players share the name, the first returned row wins. The method
     * returns early when nothing is selected.
     */
    @FXML
    void selectcaptain(ActionEvent event) throws ClassNotFoundException, SQLException 
    {
    	if(captaincombo.getSelectionModel().getSelectedItem() == null) return;
    	rs = DB.select("SELECT p.pid FROM player p WHERE p.pname = ? AND p.fcid = " + EditElement.cidstr, captaincombo.getSelectionModel().getSelectedItem());
    	if(rs.next()) 
    		captainID = rs.getInt(1);
    	DB.execute("UPDATE captain t SET t.pid = " + captainID + " WHERE t.fcid = " + EditElement.cidstr);
    }
    
    
    /**
     * Moves a coach of this club to the club chosen in the `clubs` combo box. An empty ID does not
     * match `notnumber`, but `parseInt("")` then throws, so the catch shows `Error`.
     */
    @FXML
    void transferCoach(ActionEvent event) throws ClassNotFoundException, SQLException 
    {
    	try {
    		
    		Error.setVisible(false);
    		cantFound.setVisible(false);
    		
    	if(notnumber.matcher(cidtransfer.getText()).find())
    	{
    		Error.setVisible(true);;
    		return ;
    	}
    		
    		ArrayList<Integer> cids = new ArrayList<>();
    		
    		
    		
			rs = DB.select("SELECT c.cid FROM coach c where c.fcid = " + EditElement.cidstr);
			
			
			while(rs.next()) cids.add(rs.getInt(1));
			
			// Only coaches currently belonging to this club can be transferred; any other ID shows
			// `cantFound`.
			if(!cids.contains(Integer.parseInt(cidtransfer.getText())))
			{
				cantFound.setVisible(true);
				return ;
			}
			
			int newClub = 0;
			// The loop keeps the last matching club ID; if no club has that name, `newClub` stays
			// 0.
			rs = DB.select("SELECT c.fcid FROM club c WHERE c.fcname = ?", clubs.getSelectionModel().getSelectedItem());
			
			while(rs.next()) newClub = rs.getInt(1);
			
			// The combo box defaults to the current club's name (set in `select`), so leaving it
			// unchanged only refreshes the view.
			if(newClub == Integer.parseInt(EditElement.cidstr))
			{
				select(event);
				return;
			}
			
			// The club being left is recorded in the coach's history before the coach's `fcid` is
			// changed.
			DB.execute("INSERT INTO clubsbefore VALUES (" + cidtransfer.getText() + ", " + EditElement.cidstr + ")");
			DB.execute("UPDATE coach c SET c.fcid = " + newClub + " WHERE c.cid = " + cidtransfer.getText());
			select(event);
    	}
		catch(Exception e) {Error.setVisible(true);;}
    }
    

    /**
     * Rebuilds the view for the selected category. It first resets shared controls and shows every
     * optional column, then each branch hides the columns and controls that do not apply and loads
     * rows into `Columns`.
     */
    @FXML
    void select(ActionEvent event) throws SQLException 
    {
    	try
		{
			table.setVisible(true);
			elabel.setVisible(true);
			delete.setVisible(true);
			eiddelete.setVisible(true);
			addemp.setVisible(true);
			captain.setVisible(false);
			captaincombo.setVisible(false);
			Error.setVisible(false);
			cantFound.setVisible(false);
			doctorlabel.setVisible(false);
			doctorview.setVisible(false);
			didview.setVisible(false);
			eiddelete.setText("");
			didview.setText("");
			transferCoachPane.setVisible(false);
			cidtransfer.setText("");
			
			Columns.clear();
			Columnslist.clear();
			
			pshirt.setVisible(true);
			pposition.setVisible(true);
			ptype.setVisible(true);
			injured.setVisible(true);
			injuriesrecord.setVisible(true);
			clubsbefore.setVisible(true);
			dspecialisity.setVisible(true);
			if(player.isSelected())
			{
				elabel.setText("Enter Player's ID to Delete:");
				addemp.setText("Add Player");
				captaincombo.setVisible(true);
				captain.setVisible(true);
				clubsbefore.setVisible(false);
				dspecialisity.setVisible(false);
				
				
				rs = DB.select("select fcname from club c where c.fcid = " + EditElement.cidstr);
				while(rs.next())clubname.setText(rs.getString(1));
		
				// The inner join with `captain` keeps only rows for clubs that have a captain row.
				// The subquery gives every row the captain's name, which becomes that row's last
				// constructor argument.
				rs = DB.select("SELECT c.fcid,p.pid,p.pname,p.pdob,p.pphonenumber,p.pnationality,p.psalary,p.pshirtnumber,p.pposition,p.ptype, (SELECT p1.pname FROM player p1 WHERE c.fcid=t.fcid AND p1.pid=t.pid) AS CAPTAIN FROM player p, club c,captain t  WHERE p.fcid=c.fcid AND c.fcid=t.fcid AND p.fcid= " + EditElement.cidstr);
		
				Columns.clear();
				PlayersNames.clear();
				while(rs.next()) 
				{
					Columns.add(new TableColumns(rs.getInt(1),rs.getInt(2),rs.getString(3), rs.getDate(4), rs.getInt(5), rs.getString(6), rs.getInt(7),rs.getInt(8),rs.getString(9),rs.getString(10),rs.getString(11)));
					PlayersNames.add(rs.getString(3));
				}
				
				
				captaincombo.setItems(PlayersNames);
				// All rows carry the same captain name, so the first row is enough to preset the
				// combo box.
				if(Columns.size() != 0) captaincombo.setValue(Columns.get(0).getCaptain());
			
				
				
				ArrayList<String> pastInjuries = new ArrayList<>();
				

				for(int i=0; i<Columns.size() ; ++i)
				{
					// `MAX` over the player's treatment rows is true if any record still marks the
					// injury. With no rows, `MAX` is SQL NULL and `getBoolean` returns false, so
					// the player counts as not injured.
					rs = DB.select("SELECT MAX(t.injureduntilnow) FROM treat t,player p WHERE p.pid=t.pid AND p.pid="+Columns.get(i).getEid());
					if(rs.next()) 
						if(rs.getBoolean(1)) Columns.get(i).setInjured(true);
						else Columns.get(i).setInjured(false);
					
					// Each player gets their own combo box of distinct past injuries.
					// `observableArrayList` copies `pastInjuries`, so clearing that list on the
					// next pass does not empty earlier rows.
					rs = DB.select("SELECT distinct t.pinjury FROM treat t,player p WHERE p.pid=t.pid AND p.pid="+Columns.get(i).getEid());
					pastInjuries.clear();
					while(rs.next())
						pastInjuries.add(rs.getString(1));
					
					Columns.get(i).setInjuriesrecord(new ComboBox<>(FXCollections.observableArrayList(pastInjuries)));
				}
				
			}
			else if(coach.isSelected())
			{
				elabel.setText("Enter Coach's ID to Delete:");
				addemp.setText("Add Coach");
				
				transferCoachPane.setVisible(true);
				pshirt.setVisible(false);
				pposition.setVisible(false);
				ptype.setVisible(false);
				injured.setVisible(false);
				injuriesrecord.setVisible(false);
				dspecialisity.setVisible(false);
				
				ArrayList<String> otherClubs = new ArrayList<>();
				// Transfer targets are every club except this one.
				rs = DB.select("select fcname from club c where c.fcid <> " + EditElement.cidstr);
				while(rs.next()) otherClubs.add(rs.getString(1));
				clubs.setItems(FXCollections.observableArrayList(otherClubs));
				rs = DB.select("select fcname from club c where c.fcid = " + EditElement.cidstr);
				while(rs.next())clubname.setText(rs.getString(1));
				// Presets the target to the current club, which `transferCoach` treats as "no
				// change".
				clubs.setValue(clubname.getText());
		
				rs = DB.select("SELECT * FROM coach h, club c WHERE h.fcid=c.fcid AND h.fcid = " + EditElement.cidstr);
		
				Columns.clear();
				
				while(rs.next()) 
				{
					// The positional indexes assume the coach's columns come before the club's
					// columns in `SELECT *`.
					Columns.add(new TableColumns(rs.getInt(8),rs.getString(9),rs.getInt(2),rs.getString(3), rs.getDate(4), rs.getInt(5), rs.getString(6), rs.getInt(7)));
				}
				
				ArrayList<String> pastClubs = new ArrayList<>();
				
				for(int i=0 ; i<Columns.size() ; ++i)
				{
					// Uses its own ResultSet so the shared `rs` is not reused inside this loop.
					ResultSet clubsbeforeRS = DB.select("SELECT DISTINCT c.fcname FROM club c,coach h, clubsbefore f WHERE h.cid=f.cid AND f.fcid=c.fcid AND h.cid="+Columns.get(i).getEid());
					pastClubs.clear();
					while(clubsbeforeRS.next())
						pastClubs.add(clubsbeforeRS.getString(1));
					
					Columns.get(i).setClubsbefore(new ComboBox<>(FXCollections.observableArrayList(pastClubs)));
					HomePage.con.close();
				}
			}
			else if(doctor.isSelected())
			{
				elabel.setText("Enter Doctor's ID to Delete:");
				addemp.setText("Add Doctor");
				
				doctorlabel.setVisible(true);
				doctorview.setVisible(true);
				didview.setVisible(true);
				
				pshirt.setVisible(false);
				pposition.setVisible(false);
				ptype.setVisible(false);
				injured.setVisible(false);
				injuriesrecord.setVisible(false);
				clubsbefore.setVisible(false);
				
				rs = DB.select("select fcname from club c where c.fcid = " + EditElement.cidstr);
				while(rs.next())clubname.setText(rs.getString(1));
				
				rs = DB.select("select * from doctor c where c.fcid = " + EditElement.cidstr);
		
				Columns.clear();
				
				while(rs.next())
				{
					// Doctor rows use the eight-column constructor, the last column being the
					// specialty shown in `dspecialisity`.
					Columns.add(new TableColumns(rs.getInt(1),rs.getInt(2),rs.getString(3), rs.getDate(4), rs.getInt(5), rs.getString(6), rs.getInt(7),rs.getString(8)));
				}
				
				
				
			}
	
			// Copies the rebuilt rows into the observable list that the table displays.
			for(int i=0 ; i<Columns.size() ; ++i) Columnslist.add(Columns.get(i));
			
			// `PropertyValueFactory` finds each value by property name, so `"phoneNum"` reads
			// `phoneNumProperty()` or `getPhoneNum()` from `TableColumns`. Renaming a getter
			// breaks its column silently.
			eid.setCellValueFactory(new PropertyValueFactory<TableColumns,Integer>("eid"));
			ename.setCellValueFactory(new PropertyValueFactory<TableColumns,String>("ename"));
			edob.setCellValueFactory(new PropertyValueFactory<TableColumns,Date>("edob"));
			ephone.setCellValueFactory(new PropertyValueFactory<TableColumns,Integer>("phoneNum"));
			enationality.setCellValueFactory(new PropertyValueFactory<TableColumns,String>("nationality"));
			esalary.setCellValueFactory(new PropertyValueFactory<TableColumns,Integer>("salary"));
			pshirt.setCellValueFactory(new PropertyValueFactory<TableColumns,Integer>("shirtNum"));
			pposition.setCellValueFactory(new PropertyValueFactory<TableColumns,String>("position"));
			ptype.setCellValueFactory(new PropertyValueFactory<TableColumns,String>("type"));
			injured.setCellValueFactory(new PropertyValueFactory<TableColumns,String>("injured"));
			injuriesrecord.setCellValueFactory(new PropertyValueFactory<TableColumns,String>("injuriesrecord"));
			clubsbefore.setCellValueFactory(new PropertyValueFactory<TableColumns,String>("clubsbefore"));
			dspecialisity.setCellValueFactory(new PropertyValueFactory<TableColumns,String>("specialisity"));
			
			table.setItems(Columnslist);
			
		
		}
	    catch(NumberFormatException | SQLException | ClassNotFoundException e) {e.printStackTrace();} 
      finally{HomePage.con.close();}
    }
    
    
    @FXML
    void goToStats(ActionEvent event) 
    {
    	try
		{
			Parent root = FXMLLoader.load(getClass().getResource("ClubStatsView.fxml"));

			Scene scene = new Scene(root, 1242, 507);
	        Stage st = (Stage) ((Node) event.getSource()).getScene().getWindow();
			st.setScene(scene);
			st.show();
		}
	    catch(Exception e) {e.printStackTrace();}
    }

	/**
	 * Only fills the club name label when the view loads; the table stays empty until a category
	 * triggers `select`.
	 */
	@Override
	public void initialize(URL location, ResourceBundle resources)
	{
		try {
		rs = DB.select("select fcname from club c where c.fcid = " + EditElement.cidstr);
		while(rs.next())clubname.setText(rs.getString(1));
		}
		catch(NumberFormatException | ClassNotFoundException | SQLException e) {e.printStackTrace();}
		finally
		{
			// An exception while closing the connection is ignored so that loading the view still
			// completes.
			try {HomePage.con.close();} catch (SQLException e) {}
		}
	}

	
    @FXML
    void dview(ActionEvent event) throws SQLException 
    {
		Error.setVisible(false);
		cantFound.setVisible(false);
    	// `didstr` is stored before validation, so it keeps the typed text even when the checks
    	// below fail.
    	didstr = didview.getText();
    	
    	try
		{
		// Rejects empty input or any non-digit before querying.
		if((notnumber.matcher(didview.getText()).find())||didview.getText().contentEquals(""))  
		{
			Error.setVisible(true);;
			return ;
		}
		
    	ArrayList<Integer> dids = new ArrayList<>();
    	rs = DB.select("SELECT d.did FROM doctor d where d.fcid = " + EditElement.cidstr);
		while(rs.next()) dids.add(rs.getInt(1));
		
		// Only doctors of the current club may be opened; otherwise `cantFound` is shown and the
		// scene stays as it is.
		if(!dids.contains(Integer.parseInt(didview.getText())))
		{
			cantFound.setVisible(true);
			return ;
		}
    	
    	Parent root = FXMLLoader.load(getClass().getResource("ViewDoctorPatients.fxml"));

		Scene scene = new Scene(root, 759, 578);
        Stage st = (Stage) ((Node) event.getSource()).getScene().getWindow();
		st.setScene(scene);
		st.show();
		}
	    catch(Exception e) {e.printStackTrace();}
        finally{HomePage.con.close();}
    }
    
    

    /**
     * Copies the clicked row's ID into the delete field. The doctor field and the transfer field
     * only receive it while visible, that is, while their category is shown.
     */
    @FXML
    void selectEmp(MouseEvent event) 
    {
		Error.setVisible(false);
		cantFound.setVisible(false);
    	if(table.getSelectionModel().getSelectedItem() != null) 
        {
			eiddelete.setText(String.valueOf(table.getSelectionModel().getSelectedItem().getEid()));
			if(didview.isVisible()) didview.setText(String.valueOf(table.getSelectionModel().getSelectedItem().getEid()));
			if(cidtransfer.isVisible()) cidtransfer.setText(String.valueOf(table.getSelectionModel().getSelectedItem().getEid()));
        }	
    }

    
    
}
