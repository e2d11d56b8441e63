/*
 * Shows every football club in a table and lets the user pick one club to open in the next screen.
 * On load, one query returns each club's columns plus a count of its trophy rows, and initialize
 * turns each row into a TableColumns object. Those objects go into the static clubs list and then
 * into the observable list bound to the table. Clicking a row copies its fcid into the text field.
 * The update handler checks that text against the club ids in the database, stores it in
 * EditElement.cidstr and switches the window to ClubViewPDC.fxml.
 */
package application;

import java.net.URL;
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
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

public class ViewClubs implements Initializable
{
    @FXML private Label FootBall_Clubs;
    @FXML private TableView<TableColumns> table;
    @FXML private TableColumn<TableColumns, Integer> fcid;
    @FXML private TableColumn<TableColumns, String> fcname;
    @FXML private TableColumn<TableColumns, String> nickname;
    @FXML private TableColumn<TableColumns, Integer> year;
    @FXML private TableColumn<TableColumns, String> city;
    @FXML private TableColumn<TableColumns, Integer> trophies;
    @FXML private TableColumn<TableColumns, String> stadium;
    @FXML private Button back;
    @FXML private Button exit;
    @FXML private Button update;
    @FXML private Label ErrorEntry;
    @FXML private Label ErrorFound;
    @FXML private TextField cidupdate;
    public static String cidstr;
    /**
     * Observable list bound to the table in initialize, so rows added here appear in the table.
     */
    ObservableList<TableColumns> ClubsList = FXCollections.observableArrayList();
    /**
     * Static, so it is shared by every ViewClubs instance; initialize clears it first so that
     * reopening the screen does not stack duplicate rows.
     */
    public static ArrayList<TableColumns> clubs = new ArrayList<TableColumns>();
    ResultSet rs;
    /**
     * Matches any single character outside 0-9, so find() succeeds for text such as "12a", "-3" or
     * " 7".
     */
    Pattern notnumber = Pattern.compile("[^0-9]");

    @FXML void back(ActionEvent event)
    {
        try {
            // Loads the home page into a fresh 910x675 scene and shows it in the same window as
            // the clicked button.
            Parent root = FXMLLoader.load(getClass().getResource("HomePageView.fxml"));
            Scene scene = new Scene(root, 910, 675);
            Stage st = (Stage) ((Node)event.getSource()).getScene().getWindow();
            st.setScene(scene);
            st.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @FXML public void exit(ActionEvent event)
    {
        Platform.exit();
    }

    public void initialize(URL location, ResourceBundle resources)
    {
        try
        {
            // The correlated subquery counts trophy rows per club, so a club with no trophies
            // still appears with 0. GROUP BY lists every selected club column, so each club yields
            // one row.
            rs = DB.select("SELECT x.fcid,x.fcname,x.nickname,x.yearestablished,x.cityrepresented,(SELECT count(*) FROM trophy t WHERE x.fcid=t.fcid) AS trophies,x.stname " +
                    " FROM club x " +
                    "GROUP BY x.fcid,x.fcname,x.nickname,x.yearestablished,x.cityrepresented,x.stname");
                clubs.clear();
                while (rs.next())
                {
                    // Columns 1 and 4 are parsed from strings. A null or non-numeric value throws,
                    // and the catch below skips the rest, so the table never gets its items.
                    clubs.add(new TableColumns(Integer.parseInt(rs.getString(1)), rs.getString(2), rs.getString(3), Integer.parseInt(rs.getString(4)), rs.getString(5), rs.getInt(6), rs.getString(7)));
                }
                for (int i = 0; i < clubs.size(); i++)
                {
                    ClubsList.add(clubs.get(i));
                }
                // Each property name must match a TableColumns accessor, so "fcid" is read through
                // getFcid().
                fcid.setCellValueFactory(new PropertyValueFactory<TableColumns, Integer>("fcid"));
                fcname.setCellValueFactory(new PropertyValueFactory<TableColumns, String>("fcname"));
                nickname.setCellValueFactory(new PropertyValueFactory<TableColumns, String>("nickname"));
                year.setCellValueFactory(new PropertyValueFactory<TableColumns, Integer>("year"));
                city.setCellValueFactory(new PropertyValueFactory<TableColumns, String>("city"));
                trophies.setCellValueFactory(new PropertyValueFactory<TableColumns, Integer>("trophies"));
                stadium.setCellValueFactory(new PropertyValueFactory<TableColumns, String>("stadium"));
                table.setItems(ClubsList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try
            {
                // Runs whether loading succeeded or failed; an error while closing is ignored.
                HomePage.con.close();
            } catch (SQLException e) {}
        }
    }

    @FXML void update(ActionEvent event) throws SQLException
    {
        ErrorEntry.setVisible(false);
        ErrorFound.setVisible(false);
        try {
            ArrayList<Integer> cids = new ArrayList<>();
            // The empty-string test is needed because find() on "" finds no non-digit. "" and "4x"
            // both show ErrorEntry.
            if (notnumber.matcher(cidupdate.getText()).find() || cidupdate.getText().contentEquals(""))
            {
                ErrorEntry.setVisible(true);
                return;
            }
            // Collects every existing club id so the typed id can be checked against it. A
            // digits-only value too large for an int, such as "99999999999", makes parseInt throw
            // into the catch, and no label is shown.
            rs = DB.select("SELECT c.fcid FROM club c");
            while (rs.next())
            {
                cids.add(rs.getInt(1));
            }
            if (!cids.contains(Integer.parseInt(cidupdate.getText())))
            {
                ErrorFound.setVisible(true);
                return;
            }
            // Passes the chosen id as a string through a static field, because the next screen is
            // built by FXMLLoader and gets no arguments.
            EditElement.cidstr = cidupdate.getText();
            Parent root = FXMLLoader.load(getClass().getResource("ClubViewPDC.fxml"));
            Scene scene = new Scene(root, 1255, 791);
            Stage st = (Stage) ((Node)event.getSource()).getScene().getWindow();
            st.setScene(scene);
            st.show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            HomePage.con.close();
        }
    }
    /**
     * Fills the text field from the clicked row. A click that selects nothing leaves the field as
     * it was but still hides both error labels.
     */
    @FXML void select(MouseEvent event) throws Exception
    {
        ErrorEntry.setVisible(false);
        ErrorFound.setVisible(false);
        if (table.getSelectionModel().getSelectedItem()!=null)
        {
            cidupdate.setText(String.valueOf((table.getSelectionModel().getSelectedItem().getFcid())));
        }
    }
}
