/*
 * Shows statistics for one club in a JavaFX window. When the FXML loads, initialize reads the club
 * id, runs one query after another through DB.select and writes each result into a label. It fills
 * labels for player, coach, doctor and trophy counts, the highest and lowest paid player names,
 * stadium earning and salary expenses. It then derives how many earnings cover the expenses and
 * the average salary. The back button returns to the club view and exit quits the application.
 */
package application;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.Stage;

public class ClubStats implements Initializable 
{
//forGUI
	@FXML
    private Label numofp;

    @FXML
    private Label numofpc;

    @FXML
    private Label numofpl;

    @FXML
    private Label numofc;

    @FXML
    private Label numofd;

    @FXML
    private Label numoft;

    @FXML
    private Label covering;

    @FXML
    private Label expenses;

    @FXML
    private Label earning;

    @FXML
    private Label avgsal;

    @FXML
    private Label plow;

    @FXML
    private Label phigh;

    @FXML
    private Button back;

    @FXML
    private Button exit;

    ResultSet rs;
    /**
     * Salary totals and headcount are set during initialize and combined into the expenses,
     * covering and average labels.
     */
    int expensesp=0,expensesd=0,expensesc=0,totalexpenses=0,numofemployees=0;

	@Override
	public void initialize(URL arg0, ResourceBundle arg1) 
	{

		
		try {
			
				// The club id comes from the static EditElement.cidstr, so it must be set before
				// this screen loads; a non-numeric id throws NumberFormatException and leaves
				// every label below unset.
				long cid=Long.parseLong(String.valueOf(EditElement.cidstr).trim());
				rs=DB.select("select count(*) from player p where p.fcid="+cid+" and p.ptype= 'Contract'");
				while(rs.next())
				{
					numofpc.setText(rs.getString(1));
				}
				
				rs=DB.select("select count(*) from player p where p.fcid="+cid+" and p.ptype= 'Loan'");
				while(rs.next())
				{
					numofpl.setText(rs.getString(1));
				}

				rs=DB.select("select count(*) from player p where p.fcid = "+cid);
				while(rs.next())
				{
					numofp.setText(rs.getString(1));
				}
				
				rs=DB.select("select count(*) from coach c where c.fcid = "+cid);
				while(rs.next())
				{
					numofc.setText(rs.getString(1));
				}
				
				rs=DB.select("select count(*) from doctor d where d.fcid = "+cid);
				while(rs.next())
				{
					numofd.setText(rs.getString(1));
				}
				// Headcount is read back from label text, so the three count queries above must
				// run first, e.g. 2 doctors + 3 coaches + 20 players = 25.
				numofemployees=Integer.parseInt(numofd.getText())+Integer.parseInt(numofc.getText())+Integer.parseInt(numofp.getText());
				
				rs=DB.select("select count(*) from trophy t where t.fcid="+cid);
				while(rs.next())
				{
					numoft.setText(rs.getString(1));
				}
				
				// If several players share the top salary, the loop keeps the name from the last
				// row returned.
				rs=DB.select("select p1.pname from player p1 where p1.psalary=(select max(p.psalary) from player p where p.fcid = "+cid+") AND p1.fcid= "+cid);
				while(rs.next())
				{
					phigh.setText(rs.getString(1));
				}
				
				rs=DB.select("select p1.pname from player p1 where p1.psalary=(select min(p.psalary) from player p where p.fcid = "+cid+") AND p1.fcid= "+cid);
				while(rs.next())
				{
					plow.setText(rs.getString(1));
				}
				
				// Earning is one full stadium's gate, capacity times ticket price.
				rs=DB.select("select h.capacity*h.ticketprice from homestadium h, club c where c.stname = h.stname AND c.fcid = "+cid);
				while(rs.next())
				{
					earning.setText(rs.getString(1));
				}
				
				rs=DB.select("select sum(p.psalary) from player p where p.fcid = "+cid);
				while(rs.next())
				{
					// SUM over no rows is SQL NULL, which getInt reads as 0, so a club with no
					// players adds nothing.
					expensesp=rs.getInt(1);
				}
				
				rs=DB.select("select sum(d.dsalary) from doctor d where d.fcid = "+cid);
				while(rs.next())
				{
					expensesd=rs.getInt(1);
				}
				
				rs=DB.select("select sum(c.csalary) from coach c where c.fcid = "+cid);
				while(rs.next())
				{
					expensesc=rs.getInt(1);
				}
				
				// The covering label divides this total by earning and rounds up, e.g. 2500 / 1000
				// = 2.5 shows 3.
				totalexpenses=expensesp+expensesc+expensesd;
				expenses.setText(totalexpenses+"");
				
				// a club without a stadium has no earning to cover its expenses with
				covering.setText(earning.getText().isEmpty() ? "-" : (int)Math.ceil((float)totalexpenses/Long.parseLong(earning.getText()))+"");
				
				// The average rounds up, e.g. 2501 in salaries over 4 employees is 625.25 and
				// shows 626.
				avgsal.setText((int)Math.ceil((float)totalexpenses/numofemployees)+"");

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SQLException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e2) {
			e2.printStackTrace();
		}
		
		finally
		{
			try {
				// The shared HomePage.con is closed whether or not the queries succeeded, and a
				// failure to close is ignored.
				HomePage.con.close();
			} catch (SQLException e) {
				
			}
		}
	}

	@FXML
    void back(ActionEvent event) 
	{
		try {
			
			// The new scene replaces the one in the pressed button's window at a fixed 1255 by 791
			// size.
			Parent root = FXMLLoader.load(getClass().getResource("ClubViewPDC.fxml"));
			Scene scene = new Scene(root, 1255, 791);
			 
			Stage st = (Stage) ((Node)event.getSource()).getScene().getWindow();
			st.setScene(scene);
			st.show();
			
		} catch (Exception e3) 
		{
			e3.printStackTrace();
		}
    }
    @FXML
    public void exit(ActionEvent event)
    {
        Platform.exit();
    }

}
