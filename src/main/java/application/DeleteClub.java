/*
 * Deletes a club chosen by name, either typed in or picked from a list of every club. initialize
 * loads the club names into the static clubs list and the ListView. clubSelected copies the
 * clicked name into the text field and resets the button and labels. Delete checks the name
 * against names read again from the club table, deletes matching rows, and rebuilds the list so
 * the removed club disappears.
 */
package application;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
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
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

public class DeleteClub implements Initializable {

    @FXML
    private TextField fc;
    @FXML
    private Button Delete;
    @FXML
    private Label Error;
    @FXML
    private Label cantFound;
    @FXML
    private Label Success;
    @FXML
    private Button back;

    @FXML
    private Button exit;
    @FXML
    private ListView<String> fcname;
    ObservableList<String> ClubsList = FXCollections.observableArrayList();
    /**
     * Static list of names from column 2 of the club table, cleared before each reload.
     */
    public static ArrayList<String> clubs= new ArrayList<>();
    ResultSet rs;
    public void initialize(URL location, ResourceBundle resources) {
       try{
           Error.setVisible(false);
           cantFound.setVisible(false);
           Success.setVisible(false);
           rs=DB.select("select * from club");
           clubs.clear();
           while(rs.next()){
               clubs.add(rs.getString(2));
           }
           // The connection is closed once after reading and again in finally.
           HomePage.con.close();
           for (int i = 0; i< clubs.size(); i++) {
               ClubsList.add(clubs.get(i));

           }
           fcname.getItems().addAll(ClubsList);

       }catch (Exception e){
           e.printStackTrace();
       } finally{
                try {
                    HomePage.con.close();
                } catch (SQLException ex) {

                }

             }
    }
    @FXML
    void back(ActionEvent event){
        try{
        Parent root= FXMLLoader.load((getClass().getResource("HomePageView.fxml"))); //take back to the homepage
        Scene scene= new Scene(root,910,675);
        Stage st = (Stage) ((Node)event.getSource()).getScene().getWindow();
        st.setScene(scene);
        st.show();}catch(Exception e){e.printStackTrace();}

    }
    @FXML
    public void exit(ActionEvent event) {
        Platform.exit();
    }

    @FXML
    public void Delete(ActionEvent event) throws SQLException {
        Error.setVisible(false);
        cantFound.setVisible(false);
        // An empty field shows Error; nothing is queried.
        if (fc.getText().isEmpty() )
        {
            Success.setVisible(false);
            Error.setVisible(true);
        }
        else {
            try{
                // Names read here are appended to ClubsList, which the contains test below
                // searches.
                rs=DB.select("Select c.fcname FROM club c");
                while(rs.next()){
                    ClubsList.add(rs.getString(1));
                }
                // Match uses String.equals, so case and spacing must be exact.
                if(!ClubsList.contains(fc.getText())){
                    Success.setVisible(false);
                    cantFound.setVisible(true);
                }else {
                    // Every club row with this name is deleted.
                    DB.execute("DELETE c FROM club c WHERE fcname=?", fc.getText());
                    Delete.setText("Done!");
                    // Stays disabled until clubSelected re-enables it.
                    Delete.setDisable(true);
                    Success.setVisible(true);
                    rs=DB.select("select * from club");
                    // Old items are removed before ClubsList is cleared and refilled from a fresh
                    // query.
                    fcname.getItems().removeAll(ClubsList);
                    clubs.clear();
                    ClubsList.clear();
                    while(rs.next()){
                        clubs.add(rs.getString(2));
                    }
                    for (int i = 0; i< clubs.size(); i++) {
                        ClubsList.add(clubs.get(i));

                    }
                    fcname.getItems().addAll(ClubsList);
                }
            }catch (Exception e) {
                Success.setVisible(false);
                Error.setVisible(true);
            } finally{
                // Closes the connection after any outcome once the field is non-empty.
                HomePage.con.close();
            }

        }

    }
    @FXML
    void clubSelected(MouseEvent mouseEvent) {
        Error.setVisible(false);
        cantFound.setVisible(false);
        Success.setVisible(false);
        // Resets the button and labels so another deletion can follow a finished one; with no row
        // selected, getSelectedItem returns null.
        Delete.setText("Delete");
        Delete.setDisable(false);
        fc.setText(fcname.getSelectionModel().getSelectedItem());
    }

}
