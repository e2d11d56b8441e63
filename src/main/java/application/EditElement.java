/*
 * Shows the rows of an earlier search for clubs, players, doctors or coaches in one shared table
 * and lets the user edit them and write them back to the database. initialize reads
 * SearchElement's open result set into TableColumns rows, choosing the column layout from
 * SearchElement.elementType, hides the columns that don't apply, and for players and coaches fills
 * per-row dropdowns from extra queries. edit turns the table into text-cell editing, the Edit*
 * handlers copy each committed value into the selected row object, and save builds one UPDATE per
 * row from those objects and runs it through DB. goToClub and back replace the window's scene with
 * another view.
 */
package application;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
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
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.util.converter.DateStringConverter;
import javafx.util.converter.IntegerStringConverter;

public class EditElement implements Initializable{
	@FXML
	private TableView<TableColumns> table;
	@FXML
	private TableColumn<TableColumns, Integer> fcid;
	@FXML
	private TableColumn<TableColumns, String> fcname;
	@FXML
	private TableColumn<TableColumns, String> nickname;
	@FXML
	private TableColumn<TableColumns, Integer> year;
	@FXML
	private TableColumn<TableColumns, String> city;
	@FXML
	private TableColumn<TableColumns, Integer> trophies;
	@FXML
	private TableColumn<TableColumns, String> stadium;
	@FXML
	private TableColumn<TableColumns, String> slocation;
	@FXML
	private TableColumn<TableColumns, Integer> scapacity;
	@FXML
	private TableColumn<TableColumns, Integer> sticketprice;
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
	private TableColumn<TableColumns, Integer> shirt;
	@FXML
	private TableColumn<TableColumns, String> position;
	@FXML
	private TableColumn<TableColumns, String> type;
	@FXML
	private TableColumn<TableColumns, String> captain;
	@FXML
	private TableColumn<TableColumns, String> injured;
	@FXML
	private TableColumn<TableColumns, String> injuriesrecord;
	@FXML
	private TableColumn<TableColumns, String> specialisity;
	@FXML
    private TableColumn<TableColumns, String> clubsbefore;
	@FXML
	private Label Element;
	@FXML
	private Label clubInfo;
	@FXML
	private Button back,exit,edit,save;
	/**
	 * Holds the same TableColumns objects as Columns, so a setter called on a table row also
	 * changes the entry that save later reads from Columns.
	 */
	ObservableList<TableColumns> ColumnsList = FXCollections.observableArrayList();
	/**
	 * Static, so it outlives this controller and is shared with any other code that reads it;
	 * initialize clears it first so rows from an earlier search are not shown again.
	 */
	public static ArrayList<TableColumns> Columns = new ArrayList<TableColumns>();
	ResultSet tempRS;
	/**
	 * Static hand-off for the club view: goToClub stores the chosen club's fcid here as text
	 * before loading ClubViewPDC.fxml.
	 */
	public static String cidstr;
	public void initialize(URL location, ResourceBundle resources) {
		try {
			Columns.clear();
			// String.matches takes a regex, but a plain word like "club" only matches the whole
			// string "club", so this works as an equality test.
			if(SearchElement.elementType.matches("club")){
				Element.setText("Search For Football Clubs");
				eid.setVisible(false);
				ename.setVisible(false);
				edob.setVisible(false);
				ephone.setVisible(false); 
				enationality.setVisible(false);
				esalary.setVisible(false);
				shirt.setVisible(false);
				position.setVisible(false);
				type.setVisible(false);
				captain.setVisible(false);
				specialisity.setVisible(false);
				clubsbefore.setVisible(false);
				injured.setVisible(false);
				injuriesrecord.setVisible(false);
				clubInfo.setVisible(true);
		    // A do/while reads the current row before calling next(), so the row the cursor
		    // already sits on is the first one kept. A while(rs.next()) loop here would skip that
		    // row.
		    do{
			    Columns.add(new TableColumns(
					    SearchElement.rs.getInt(1), 
					     SearchElement.rs.getString(2), 
					     SearchElement.rs.getString(3),
						 SearchElement.rs.getInt(4),
						 SearchElement.rs.getString(5),
						 SearchElement.rs.getInt(6), 
						 SearchElement.rs.getString(7),
						 SearchElement.rs.getString(8),
						 SearchElement.rs.getInt(9),
						 SearchElement.rs.getInt(10)));
		    }while (SearchElement.rs.next() );
			}
			else{
				fcid.setVisible(false);
				nickname.setVisible(false);
				year.setVisible(false);
				city.setVisible(false);
				trophies.setVisible(false); 
				stadium.setVisible(false);
				slocation.setVisible(false);
				scapacity.setVisible(false);
				sticketprice.setVisible(false);
				// Players, doctors and coaches all use the shared person columns (eid, ename, edob
				// and so on); each branch then hides the extra columns it does not fill.
				if(SearchElement.elementType.matches("player")) {
					Element.setText("Search For Football Players");
					specialisity.setVisible(false);
		            clubsbefore.setVisible(false);
				    do{
					    Columns.add(new TableColumns(
					    SearchElement.rs.getInt(1), 
					     SearchElement.rs.getString(2), 
					     SearchElement.rs.getInt(3),
						 SearchElement.rs.getString(4),
						 SearchElement.rs.getDate(5), 
						 SearchElement.rs.getInt(6),
						 SearchElement.rs.getString(7),
						 SearchElement.rs.getInt(8),
						 SearchElement.rs.getInt(9),
						 SearchElement.rs.getString(10),
						 SearchElement.rs.getString(11),
						 SearchElement.rs.getString(12)));
				    }while (SearchElement.rs.next() );
					HomePage.con.close();
					ArrayList<String> pastInjuries = new ArrayList<String>();
				    // Runs two queries per player, keyed on the player id stored in eid, to fill
				    // the injured flag and the past-injuries dropdown.
				    for(int i=0;i<Columns.size();i++) {
					    //populating injured
						tempRS  = DB.select("SELECT MAX(t.injureduntilnow) FROM treat t,player p WHERE p.pid=t.pid AND p.pid="+Columns.get(i).getEid());
					    // MAX over the player's treat rows is true if any row has injureduntilnow
					    // set. With no treat rows MAX returns SQL NULL, getBoolean turns that into
					    // false, and the player shows as not injured.
					    if (tempRS.next()) {
					    	if(tempRS.getBoolean(1)== true) {
							    Columns.get(i).setInjured(true);
						    }else
						    	Columns.get(i).setInjured(false);
					    }
						//populating past injuries
						tempRS = DB.select("SELECT t.pinjury FROM treat t,player p WHERE p.pid=t.pid AND p.pid="+Columns.get(i).getEid());
						// One buffer is reused for every player. observableArrayList(collection)
						// copies the elements into a new list, so clearing the buffer for the next
						// player leaves earlier dropdowns intact.
						pastInjuries.clear();
						while (tempRS.next()) {
								pastInjuries.add(tempRS.getString(1));
						}
						// Each row gets its own ComboBox, which the injuriesrecord column displays
						// as a cell value.
						Columns.get(i).setInjuriesrecord(new ComboBox(FXCollections.observableArrayList(pastInjuries)));
						HomePage.con.close();
				    }
				}
				else if (SearchElement.elementType.matches("doctor")) {
					Element.setText("Search For Football Doctors");
					shirt.setVisible(false);
					position.setVisible(false);
					type.setVisible(false);
					captain.setVisible(false);
					injured.setVisible(false);
					injuriesrecord.setVisible(false);
					clubsbefore.setVisible(false);
				    // The doctor result set uses a different column order from the player one.
				    // Columns 9 and 10 go into the first two constructor slots, which later become
				    // the eid and ename cells, and columns 2 to 8 follow in order.
				    do{
					    Columns.add(new TableColumns(
							     SearchElement.rs.getInt(9), 
							     SearchElement.rs.getString(10), 
							     SearchElement.rs.getInt(2),
								 SearchElement.rs.getString(3),
								 SearchElement.rs.getDate(4), 
								 SearchElement.rs.getInt(5),
								 SearchElement.rs.getString(6),
								 SearchElement.rs.getInt(7),
								 SearchElement.rs.getString(8)));
				    }while (SearchElement.rs.next() );
				}
				else if (SearchElement.elementType.matches("coach")) {
					Element.setText("Search For Football Coaches");
					shirt.setVisible(false);
					position.setVisible(false);
					type.setVisible(false);
					captain.setVisible(false);
					injured.setVisible(false);
					injuriesrecord.setVisible(false);
					specialisity.setVisible(false);
				    // Same layout as the doctor branch but one column shorter: columns 8 and 9 go
				    // into the first two slots, then columns 2 to 7.
				    do{
					    Columns.add(new TableColumns(
							     SearchElement.rs.getInt(8), 
							     SearchElement.rs.getString(9), 
							     SearchElement.rs.getInt(2),
								 SearchElement.rs.getString(3),
								 SearchElement.rs.getDate(4), 
								 SearchElement.rs.getInt(5),
								 SearchElement.rs.getString(6),
								 SearchElement.rs.getInt(7)));
				    }while (SearchElement.rs.next() );
				    ArrayList<String> pastClubs = new ArrayList<String>();
				    //populating clubsbefore
				    for(int i=0;i<Columns.size();i++) {
						// DISTINCT means a club that appears several times in the coach's
						// clubsbefore links is listed only once in the dropdown.
						tempRS  = DB.select("SELECT DISTINCT c.fcname FROM club c,coach h, clubsbefore f WHERE h.cid=f.cid AND f.fcid=c.fcid AND h.cid="+Columns.get(i).getEid());
						pastClubs.clear();
						while (tempRS.next()) {
								pastClubs.add(tempRS.getString(1));
						}
						Columns.get(i).setClubsbefore(new ComboBox(FXCollections.observableArrayList(pastClubs)));
				    }
				}
			}
			// Rows are copied only after every branch has finished without throwing, so the table
			// either gets the full set of rows or none.
			for(int i=0;i<Columns.size();i++)
				ColumnsList.add( Columns.get(i));
		    // PropertyValueFactory finds a property method or getter on TableColumns by this exact
		    // name, so "fcid" reads getFcid. If a name does not match, the cell shows empty and no
		    // error is raised.
		    fcid.setCellValueFactory(new PropertyValueFactory<>("fcid"));
		    fcname.setCellValueFactory(new PropertyValueFactory<>("fcname"));
		    nickname.setCellValueFactory(new PropertyValueFactory<>("nickname"));
		    year.setCellValueFactory(new PropertyValueFactory<>("year"));
		    city.setCellValueFactory(new PropertyValueFactory<>("city"));
		    trophies.setCellValueFactory(new PropertyValueFactory<>("trophies"));
		    stadium.setCellValueFactory(new PropertyValueFactory<>("stadium"));
		    slocation.setCellValueFactory(new PropertyValueFactory<>("slocation"));
		    scapacity.setCellValueFactory(new PropertyValueFactory<>("scapacity"));
		    sticketprice.setCellValueFactory(new PropertyValueFactory<>("sticketprice"));
		    eid.setCellValueFactory(new PropertyValueFactory<>("eid"));
			ename.setCellValueFactory(new PropertyValueFactory<>("ename"));
			edob.setCellValueFactory(new PropertyValueFactory<>("edob"));
		    // The property names here differ from the column field names (phoneNum, nationality,
		    // salary, shirtNum). They must follow the TableColumns getters that save also calls.
		    ephone.setCellValueFactory(new PropertyValueFactory<>("phoneNum"));
		    enationality.setCellValueFactory(new PropertyValueFactory<>("nationality"));
		    esalary.setCellValueFactory(new PropertyValueFactory<>("salary"));
			shirt.setCellValueFactory(new PropertyValueFactory<>("shirtNum"));
		    position.setCellValueFactory(new PropertyValueFactory<>("position"));
		    type.setCellValueFactory(new PropertyValueFactory<>("type"));
		    captain.setCellValueFactory(new PropertyValueFactory<>("captain"));
	        injured.setCellValueFactory(new PropertyValueFactory<>("injured"));
	        injuriesrecord.setCellValueFactory(new PropertyValueFactory<>("injuriesrecord"));
	        specialisity.setCellValueFactory(new PropertyValueFactory<>("specialisity"));
	        clubsbefore.setCellValueFactory(new PropertyValueFactory<>("clubsbefore"));
		    // Link observablelist to table view
		    table.setItems(ColumnsList);
		}  catch (NumberFormatException  | SQLException e1) {e1.printStackTrace();}
	         catch (ClassNotFoundException e) {e.printStackTrace();}
		        	}
	/**
	 * Enters edit mode: Save is enabled and Edit is disabled, which goToClub checks so that clicks
	 * on rows stop navigating. Only columns given a TextFieldTableCell factory can be edited, so
	 * fcid, eid, stadium, trophies and the computed columns stay read-only.
	 */
	@FXML
	void edit(ActionEvent event) {
		clubInfo.setVisible(false);
     	edit.setDisable(true);
     	save.setDisable(false);
     	save.setText("Save");
     	table.setEditable(true);
     	// Only the club-name factory depends on the element type. The other factories are set for
     	// every type, but columns hidden by initialize are not shown to the user.
     	if(SearchElement.elementType.matches("club")) {
     	fcname.setCellFactory(TextFieldTableCell.forTableColumn()); }
     	nickname.setCellFactory(TextFieldTableCell.forTableColumn());
     	year.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));
     	city.setCellFactory(TextFieldTableCell.forTableColumn());
     	slocation.setCellFactory(TextFieldTableCell.forTableColumn());
     	scapacity.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));
     	sticketprice.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));
     	ename.setCellFactory(TextFieldTableCell.forTableColumn());
     	// Typed dates must follow yyyy-MM-dd. For example, "2001-03-15" parses to a Date, while
     	// text in another format cannot be converted.
     	edob.setCellFactory(TextFieldTableCell.forTableColumn(new DateStringConverter("yyyy-MM-dd")));
     	ephone.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));
     	enationality.setCellFactory(TextFieldTableCell.forTableColumn());
     	esalary.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));
     	shirt.setCellFactory(TextFieldTableCell.forTableColumn(new IntegerStringConverter()));
     	position.setCellFactory(TextFieldTableCell.forTableColumn());
     	type.setCellFactory(TextFieldTableCell.forTableColumn());
     	specialisity.setCellFactory(TextFieldTableCell.forTableColumn());
    }
	// doubles backslashes and single quotes so text values stay inside their SQL literal
	private static String sql(String text) {
		return text == null ? null : text.replace("\\", "\\\\").replace("'", "''");
	}
	/**
	 * Writes every row in Columns back, not just the edited ones, by building a single UPDATE per
	 * row from the current getter values and sql()-escaped text.
	 */
	@FXML
	void save(ActionEvent event) throws ClassNotFoundException, SQLException {
	clubInfo.setVisible(true);
    edit.setDisable(false);
 	table.setEditable(false);
	String SQL = null;
	// Becomes false if any row's main UPDATE fails. The loop keeps going, so the remaining rows
	// are still written.
	boolean saved = true;
    for(int i=0;i < Columns.size() ;i++) {
    	 if(SearchElement.elementType.matches("club")) {
    		 // For clubs the stadium row is updated first, matched by stadium name. This call sits
    		 // outside the try below, so a failure here leaves save with an exception instead of
    		 // marking the result as not saved.
    		 SQL= "UPDATE homestadium h SET  h.location = '"+ sql(Columns.get(i).getSlocation())+"', h.capacity = "+Columns.get(i).getScapacity()+", h.ticketprice = "+Columns.get(i).getSticketprice()+" WHERE h.stname = '"+sql(Columns.get(i).getStadium())+"'";
    		 DB.execute(SQL);
    		 SQL = "UPDATE club c SET c.fcname = '"+sql(Columns.get(i).getFcname())+"', c.nickname = '"+sql(Columns.get(i).getNickname())+"', c.yearestablished = "+Columns.get(i).getYear()+", c.cityrepresented = '"+sql(Columns.get(i).getCity())+"', c.stname = '"+ sql(Columns.get(i).getStadium())+"' WHERE c.fcid = "+Columns.get(i).getFcid();
    	 } else if(SearchElement.elementType.matches("player")) {
      		  SQL = "UPDATE player p SET p.pname = '"+sql(Columns.get(i).getEname())+"', p.pdob = '"+Columns.get(i).getEdob()+"', p.pphonenumber = "+Columns.get(i).getPhoneNum()
      			  +", p.pnationality = '"+sql(Columns.get(i).getNationality())+"', p.psalary = "+Columns.get(i).getSalary() +","
      			   + " p.pshirtnumber = "+Columns.get(i).getShirtNum() +", p.pposition = '"+sql(Columns.get(i).getPosition())+"', p.ptype = '"+sql(Columns.get(i).getType())+"', p.fcid =  "
      			   + Columns.get(i).getFcid() +" WHERE p.pid = "+Columns.get(i).getEid();
      	 }else if (SearchElement.elementType.matches("doctor")) {
      		  SQL = "UPDATE doctor d SET d.dname = '"+sql(Columns.get(i).getEname())+"', d.ddob = '"+Columns.get(i).getEdob()+"', d.dphonenumber = "
      			  +Columns.get(i).getPhoneNum()+", d.dnationality = '"+sql(Columns.get(i).getNationality())+"', d.dsalary = "+Columns.get(i).getSalary() +","
      			   + " d.dspecialisity = '"+sql(Columns.get(i).getSpecialisity()) +"', d.fcid =  "+ Columns.get(i).getFcid() +" WHERE d.did = "+Columns.get(i).getEid();
      	 } else if (SearchElement.elementType.matches("coach")) {
      		  SQL = "UPDATE coach h SET h.cname = '"+sql(Columns.get(i).getEname())+"', h.cdob = '"+Columns.get(i).getEdob()+"', h.cphonenumber = "+Columns.get(i).getPhoneNum()+", h.cnationality = '"+sql(Columns.get(i).getNationality())+"', h.csalary = "
      			  +Columns.get(i).getSalary() +", h.fcid =  "+ Columns.get(i).getFcid() +" WHERE h.cid = "+Columns.get(i).getEid();
      	 }
    	// Runs the UPDATE for this row's type. If elementType matched no branch, SQL keeps its
    	// earlier value, which is null on the first row.
    	try { DB.execute(SQL);	 }
    	catch( ClassNotFoundException | SQLException e) {saved = false;}
    }
    // After a full success Save is disabled with the text "Saved!". If any row failed it stays
    // enabled with "Not saved!", so the user can press it again.
    save.setDisable(saved);
    save.setText(saved ? "Saved!" : "Not saved!");
    }
	/**
	 * Each Edit* handler writes the committed value into the selected row instead of
	 * event.getRowValue(). This relies on the edited cell's row also being the selected row; with
	 * nothing selected, updatedData is null and the setter call throws.
	 */
	@FXML
	void EditNationality(CellEditEvent<TableColumns, String> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setNationality(event.getNewValue());
    }
	@FXML
	void EditCity(CellEditEvent<TableColumns, String> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setCity(event.getNewValue());
    }
	@FXML
	void EditSlocation(CellEditEvent<TableColumns, String> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setSlocation(event.getNewValue());
    }
	@FXML
	void EditScapacity(CellEditEvent<TableColumns, Integer> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setScapacity(event.getNewValue());
    }
	@FXML
	void EditSticketprice(CellEditEvent<TableColumns, Integer> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setSticketprice(event.getNewValue());
    }
	@FXML
	void EditDoB(CellEditEvent<TableColumns, Date> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setEdob(event.getNewValue());
    }
	@FXML
	void EditEid(CellEditEvent<TableColumns, Integer> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setEid(event.getNewValue());
    }

	@FXML
	void EditEname(CellEditEvent<TableColumns, String> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setEname(event.getNewValue());
    }

	@FXML
	void EditFcid(CellEditEvent<TableColumns, Integer> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setFcid(event.getNewValue());
    }
	@FXML
	void EditFcname(CellEditEvent<TableColumns, String> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setFcname(event.getNewValue());
    }
	/**
	 * Despite its name, this handler stores the new value as the row's trophies count.
	 */
	@FXML
	void EditLeague(CellEditEvent<TableColumns, Integer> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setTrophies(event.getNewValue());
    }
	@FXML
	void EditPhone(CellEditEvent<TableColumns, Integer> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setPhoneNum(event.getNewValue());
    }
	@FXML
	void EditPosition(CellEditEvent<TableColumns, String> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setPosition(event.getNewValue());
    }
	@FXML
	void EditSalary(CellEditEvent<TableColumns, Integer> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setSalary(event.getNewValue());
    }
	@FXML
	void EditShirt(CellEditEvent<TableColumns, Integer> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setShirtNum(event.getNewValue());
    }
	@FXML
	void EditSpecialisity(CellEditEvent<TableColumns, String> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setSpecialisity(event.getNewValue());
    }
	@FXML
	void EditType(CellEditEvent<TableColumns, String> event) {
		TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setType(event.getNewValue());
    }
	@FXML
	void Editnickname(CellEditEvent<TableColumns, String> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setNickname(event.getNewValue());
    }
	@FXML
	void Editstd(CellEditEvent<TableColumns, String> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setStadium(event.getNewValue());
    }
	
	@FXML
	void Edityear(CellEditEvent<TableColumns, Integer> event) {
    	TableColumns updatedData = table.getSelectionModel().getSelectedItem();
    	updatedData.setYear(event.getNewValue());
    }
	/**
	 * Opens the club detail view only when the search was for clubs, a row is selected and the
	 * Edit button is enabled, which means the table is not in edit mode.
	 */
	@FXML
	void goToClub(MouseEvent event){if(SearchElement.elementType.matches("club"))
    if(table.getSelectionModel().getSelectedItem() !=null)
           {if(!edit.isDisable()) { //outside edit mode, open the selected club's details
        	   try
           {   cidstr = String.valueOf(table.getSelectionModel().getSelectedItem().getFcid());
			   // cidstr is set on the line above, before this load, so code run while the FXML
			   // loads already sees the chosen club id.
			   Parent root = FXMLLoader.load(getClass().getResource("ClubViewPDC.fxml"));
			   Scene scene = new Scene(root,1255,791);
			   Stage st =(Stage)( (Node)event.getSource()).getScene().getWindow();
			   st.setScene(scene);
			   st.show();
            }catch(Exception e) {e.printStackTrace();}
        }}
	}
	/**
	 * Replaces the current window's scene with the search view. Rows already in the static Columns
	 * list stay there until the next initialize clears them.
	 */
	@FXML
	void back(ActionEvent event) {
		 try
		  {  Parent root = FXMLLoader.load(getClass().getResource("SearchView.fxml"));
			 Scene scene = new Scene(root,900,600);
			 Stage st =(Stage)( (Node)event.getSource()).getScene().getWindow();
			 st.setScene(scene);
		     st.show();
		   }catch(Exception e) {e.printStackTrace();}
	}
	/**
	 * Shuts down the JavaFX application through Platform.exit instead of closing only this window.
	 */
	@FXML
	void exit(ActionEvent event) {
		Platform.exit();
	}
}
