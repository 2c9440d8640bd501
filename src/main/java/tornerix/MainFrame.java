/*
 * Runs a desktop editor for host boot records. initDB loads a defaults line and host entries from
 * four text files into db, a Hashtable of per-host Vectors keyed by host name, and shows them in
 * the SortedList hosts. Menu commands and list events open dialogs that call back into addHost,
 * modHost, delHost, revertHost and setDefaults. These set an op marker and a pend flag on each
 * record, redraw its list line and move the pending count through setStatus. saveChanges writes
 * the marked records to cfgFile and starts a worker thread that runs RunProc; on success, updateDB
 * clears every marker.
 */
package tornerix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MainFrame extends Frame implements Constants, Runnable {

    /**
     * Menu items whose enabled state follows the selection and the pending changes; the rest are
     * created inline and matched by label in action.
     */
    MenuItem	saveMenu;
    MenuItem	selectMenu;
    MenuItem	delMenu;
    MenuItem	modMenu;
    MenuItem	rvtMenu;

    /**
     * status shows the pending-change count and save progress; dstatus shows whether a defaults
     * update is waiting.
     */
    Label	status;
    Label	dstatus;

    SortedList 	hosts;
    /**
     * Host names of the selected rows, in the same order as hosts.getSelectedIndexes();
     * setSelectedState rebuilds it and every edit method indexes it alongside the selection.
     */
    String[]	selectedHost;
    /**
     * Maps host name to its record Vector, read by field index constants such as op, host, ipnorm,
     * ether, lstOP, lstEther and pend.
     */
    Hashtable	db = new Hashtable();
    Vector	defdata;
    /**
     * Count of records whose pend flag is set; setStatus changes it one step at a time and
     * updateDB resets it to zero.
     */
    int		pending;
    int		sortkey = host;
    /**
     * Qdef is true while edited defaults are unsaved; QselectAll is true after Select All until
     * the selection is changed or edited.
     */
    boolean	Qdef = false;
    boolean	QselectAll = false;
    /**
     * Shared blank value that compares with equals against fields that were never read from a
     * file.
     */
    String	empty = new String();
    String	dnsdomain = empty;
    String	dnssrvr = empty;
    String	subnet = empty;
    String	gateway = empty;

    private DefaultsDialog	defaultsDialog;
    private AddDialog		addDialog;
    private ModDialog		modDialog;
    private DelDialog		delDialog;
    private HlpDialog		hlpDialog;
    private ExitDialog		exitDialog;
    private ErrorDialog		errorDialog;

    /**
     * Static, so stop() can find and end the thread started by saveChanges.
     */
    static Thread	worker;

    public MainFrame() {
    	super(frameTitle);

	MenuBar MB = new MenuBar();
	
	Menu FileMenu = new Menu("File");
	saveMenu = new MenuItem("Save Changes");
	// Save, Modify, Revert and Delete start disabled; setStatus and setSelectedState enable them
	// later.
	saveMenu.disable();
	FileMenu.add(saveMenu);
	FileMenu.add(new MenuItem("-"));
	FileMenu.add(new MenuItem("Exit"));
	MB.add(FileMenu);
	
	Menu EditMenu = new Menu("Edit");
	EditMenu.add(new MenuItem("Add..."));	

	modMenu = new MenuItem("Modify...");
        modMenu.disable();
	EditMenu.add(modMenu);

	rvtMenu = new MenuItem("Revert");
        rvtMenu.disable();
	EditMenu.add(rvtMenu);

	selectMenu = new MenuItem("Select All");
	EditMenu.add(selectMenu);
	EditMenu.add(new MenuItem("Set Defaults..."));	
	EditMenu.add(new MenuItem("-"));	

	delMenu = new MenuItem("Delete");
        delMenu.disable();
	EditMenu.add(delMenu);
	MB.add(EditMenu);
	
	Menu ViewMenu = new Menu("View");
	Menu SortMenu = new Menu("Sort By");
	SortMenu.add(new MenuItem("Name"));
	SortMenu.add(new MenuItem("IP Address"));
	ViewMenu.add(SortMenu);
	MB.add(ViewMenu);

	Menu HelpMenu = new Menu("Help");
	HelpMenu.add(new MenuItem("About JavaStation Manager"));
	MB.add(HelpMenu);

	setMenuBar(MB);

	setLayout(new BorderLayout());

	Container top = new Panel();
	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();

	// One GridBagLayout is shared by all three panels; each component keeps its own constraints,
	// so reusing gc and gb is fine.
	top.setLayout(gb);
	gc.insets = new Insets(10, 26, 0, 0);
	gc.fill = GridBagConstraints.BOTH;

	Label l0 = new Label("Host");
	// These weights split the header width among the Host, IP Address and Ethernet Address
	// columns.
	gc.weightx = .55;
	l0.setFont(Constants.fb);
	gb.setConstraints(l0, gc);
	top.add(l0);

	Label l1 = new Label("IP Address");
	gc.weightx = .30;
	l1.setFont(Constants.fb);
	gb.setConstraints(l1, gc);
	top.add(l1);

	gc.gridwidth = GridBagConstraints.REMAINDER;
	Label l2 = new Label("Ethernet Address");
	gc.weightx = .15;
	l2.setFont(Constants.fb);
	gb.setConstraints(l2, gc);
	top.add(l2);

	add("North", top);

	Container panel = new Panel();
	panel.setLayout(gb);

	gc.insets = new Insets(0, 10, 0, 3);
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gc.weightx = 1;
	gc.weighty = 1;

	hosts = new SortedList(this, 20, true); 
	hosts.setFont(Constants.fp);
	gb.setConstraints(hosts, gc);
	panel.add(hosts);
	
	add("Center", panel);
	
	panel = new Panel();
	panel.setLayout(gb);

	gc.insets = new Insets(0, 10, 0, 0);
	gc.gridwidth = GridBagConstraints.REMAINDER;

	l0 = new Label("+ add, - delete, | modify");
	l0.setFont(Constants.fp);
	gb.setConstraints(l0, gc);
	panel.add(l0);

	panel.setFont(Constants.fb);

	gc.insets = new Insets(0, 10, 5, 0);
	gc.fill = GridBagConstraints.NONE;
	gc.anchor = GridBagConstraints.WEST;
	gc.gridwidth = GridBagConstraints.RELATIVE;
	// The blank text sets the label's starting width, so later messages have room without a
	// relayout.
	status = new Label("                              ");
	status.setFont(Constants.fb);
	gb.setConstraints(status, gc);
	panel.add(status);

	gc.insets = new Insets(0, 0, 5, 0);
	gc.anchor = GridBagConstraints.CENTER;
	gc.gridwidth = GridBagConstraints.REMAINDER;
	dstatus = new Label("                       ");
	dstatus.setFont(Constants.fb);
	gb.setConstraints(dstatus, gc);
	panel.add(dstatus);

	add("South", panel);
    }
    
    public void setStatus(boolean q, int type) {
	// Ends any running worker first, so its delayed status clear cannot wipe the message set here.
	stop();

	// Type 1 moves the pending count by one; type 2 sets or clears the defaults-pending flag. For
	// example, pending 1 with q false gives 0, which clears status, and Save stays enabled only if
	// Qdef is still set.
	switch(type) {
	    case 1:

		if (q)
		    ++pending;
		else
		    --pending;

		if (pending > 0)
		    status.setText("Total Changes Pending: " + pending);
		else
		    status.setText("");
		break;

	    case 2:
		if (q) {
		    dstatus.setText("Defaults Update Pending");
		    Qdef = true;
		} else {
		    dstatus.setText("                                ");
		    Qdef = false;
		}

		if (pending <= 0)
		    status.setText("");
	}
			
	if (pending > 0 || Qdef)
	    saveMenu.enable();
	else if (pending <= 0 && !Qdef)
	    saveMenu.disable();
    }

    /**
     * Reads four files in a fixed order: defaults, then bootparams, which creates the records,
     * then ethers and hosts, which fill in records that already exist. Any read error shows a
     * dialog and then throws.
     */
    public void initDB() {
	String	line;
	String	tmp1;
	String	tmp2;

	/* Read defaults from "/var/dhcp/dhcptab" */

	try {

	    File df = new File(dfile);

	    if (df.exists()) {
	        DataInputStream IN = new DataInputStream(new FileInputStream(df));

		while(true) {

		    line = IN.readLine();
			
		    if (line == null)
			break;
			
		    else if (line.startsWith("#") || line.length() <= 1)
			continue;
			
		    StringTokenizer st = new StringTokenizer(line, ":");
			
		    // Each option after the tag is cut past its name and one separator character. For
		    // example, "Router" has 6 characters, so substring(7) skips 7 characters; "DNSdmain"
		    // has 8, so substring(9) skips 9.
		    if (st.nextToken().startsWith(defaultTag)) {
		        while(st.hasMoreTokens()) {
			    line = st.nextToken();
			    if (line.startsWith("DNSdmain"))
			        dnsdomain = line.substring(9);
			    else if (line.startsWith("DNSserv"))
			        dnssrvr = line.substring(8);
			    else if (line.startsWith("Router"))
				gateway = line.substring(7);
			    else if (line.startsWith("Subnet"))
				subnet = line.substring(7);
		        }
		    }
		}
		IN.close();
	    }
	}

	catch (IOException e) {
	    error(Eread + dfile);

	    throw new RuntimeException();
	}

	/* Build db from "/etc/bootparams" */

	try {

	    File bpf = new File(bfile);

	    if (bpf.exists()) {
	        DataInputStream IN = new DataInputStream(new FileInputStream(bpf));

		while(true) {

		    line = IN.readLine();
			
		    if (line == null)
			break;
			
		    else if (line.startsWith("#") || line.length() <= 1)
			continue;
			
		    StringTokenizer st = new StringTokenizer(line);
			
		    tmp1 = st.nextToken();
			
		    // Only lines ending in "js" create a record. It is keyed by the first token, with op
		    // and lstOP set to noOP, blank addresses, pend false, and a trailing Integer.
		    if (line.endsWith("js")) {	
		        Vector data = new Vector(7);

		        data.addElement(noOP);
		        data.addElement(tmp1);
		        data.addElement(empty);
		        data.addElement(empty);
		        data.addElement(noOP);
		        data.addElement(empty);
		        data.addElement(new Boolean(false));
		        data.addElement(new Integer(0));

		        db.put(tmp1, data);
		    }
		}
		IN.close();
	    }
	}

	catch (IOException e) {
	    error(Eread + bfile);

	    throw new RuntimeException();
	}

	/* Add ethernet addresses to db from "/etc/ethers" */

	try {

	    File etf = new File(efile);

	    if(etf.exists()) {
	        DataInputStream IN = new DataInputStream(new FileInputStream(etf));

	        while(true) {

		    line = IN.readLine();
			
		    if (line == null)
			break;
		
		    else if (line.startsWith("#") || line.length() <= 1)
			continue; 

		    StringTokenizer st = new StringTokenizer(line);
			
		    // The ethers line is read as address then host name. The address is stored both as the
		    // current ether and as lstEther, which revertHost restores later.
		    tmp1 = st.nextToken();
		    tmp2 = st.nextToken();

		    if (db.containsKey(tmp2)) {
		        Vector data = (Vector)db.get(tmp2);
			
		        data.setElementAt(tmp1, ether);
			data.setElementAt(tmp1, lstEther);

		        db.put(tmp2, data);
		    }
		}
		IN.close();
	    }
	}

	catch (IOException e) {
	    error(Eread + efile);

	    throw new RuntimeException();
	}

	/* Add ip addresses to db from "/etc/hosts" */

	try {

	    File hf = new File(hfile);

	    if(hf.exists()) {
	        DataInputStream IN = new DataInputStream(new FileInputStream(hf));

	        while(true) {

		    line = IN.readLine();
			
		    if (line == null)
			break;
		
		    else if (line.startsWith("#") || line.length() <= 1)
			continue; 

		    StringTokenizer st = new StringTokenizer(line);
			
		    // The hosts line is read as IP then name. Names with no record from bootparams are
		    // ignored.
		    tmp1 = st.nextToken();
		    tmp2 = st.nextToken();

		    if (db.containsKey(tmp2)) {
		        Vector data = (Vector)db.get(tmp2);
			
		        data.setElementAt(tmp1, ipnorm);

		        db.put(tmp2, data);
		    }
		}
		IN.close();
	    }
	}

	catch (IOException e) {
	    error(Eread + hfile);

	    throw new RuntimeException();
	}

	// Drops every record that received no IP address from the hosts file.
	for (Enumeration el = db.elements(); el.hasMoreElements();) {
	    Vector data = (Vector)el.nextElement();

	    if (((String)data.elementAt(ipnorm)).equals(empty)) {
		db.remove(data.elementAt(host));
	    }
	}

	hosts.sort(db, sortkey, true);

	defdata = getDefaults(true);

	// Opens the defaults dialog at startup when the domain, server or subnet is still blank.
	if (dnsdomain.equals(empty) || dnssrvr.equals(empty) ||
							subnet.equals(empty)) {
	    defaultsDialog = new DefaultsDialog(this);
	    defaultsDialog.show();
	}
    }

    public void dbPut(String index, Vector data) {  
	db.put(index, data); 
    }

    /**
     * Strips the first three characters of Qstr and any quotes around the rest. For example,
     * Ab="foo" has a quote at index 3 and at the end, so substring(4, len-1) gives foo, and Ab=foo
     * gives foo through substring(3).
     */
    public String noQuotes(String Qstr) {
	String tmp;

	if (Qstr.startsWith("\"", 3) && Qstr.endsWith("\""))
	    tmp = Qstr.substring(4, Qstr.length()-1);
	else
	    tmp = Qstr.substring(3);

	return tmp;
    }

    /**
     * With init true, builds a new seven-element Vector from the current defaults fields with pend
     * false. Otherwise it returns the stored defdata object itself.
     */
    public Vector getDefaults(boolean init) {
	Vector Ddata;

        if (init) {
	    Ddata = new Vector(7);

            Ddata.addElement(defOP);
	    Ddata.addElement(dnsdomain);
	    Ddata.addElement(dnssrvr);
	    Ddata.addElement(subnet);
	    Ddata.addElement(gateway);
            Ddata.addElement(empty);
	    Ddata.addElement(new Boolean(false));
        } else
	    Ddata = defdata;

	return Ddata;
    }
    
    public void setDefaults(Vector data) {
	defdata = data;
	setStatus(true, 2);
    }

    public boolean action(Event evt, Object obj) {

	if (evt.target instanceof MenuItem) {
	    String item = (String)obj;

	// Labels are compared with == against the literals used to build the menus.
	if (item == "Save Changes") {
	    saveChanges();

	    return true;

	} else if (item == "Exit") {
	    if (pending <= 0 && !Qdef)
		done();
	    else {
	        exitDialog = new ExitDialog(this);
	        exitDialog.show();
	    }

	    return true;

	} else if (item == "Set Defaults...") {
	    if (defaultsDialog == null)
		defaultsDialog = new DefaultsDialog(this);	
	    defaultsDialog.show();

	    return true;

	} else if (item == "Add...") {
	    if (addDialog == null)
		addDialog = new AddDialog(this);	
	    addDialog.show();

	    return true;

	} else if (item == "Modify...") {
	    handleMod();

	    return true;

	} else if (item == "Revert") {
	    delDialog = new DelDialog(this, selectedHost, false);
	    delDialog.show();
	
	    return true;

	} else if (item == "Delete") {
	    delDialog = new DelDialog(this, selectedHost, true);
	    delDialog.show();
	
	    return true;

	} else if (item == "Select All") {
	    selectAll();

	    return true;

	} else if (item == "Name") {
	    sortkey = host;
	    hosts.sort(db, sortkey, false);
	    QselectAll = false;
	
	    return true;

	} else if (item == "IP Address") {
	    sortkey = ipnorm;
	    hosts.sort(db, sortkey, false);
		QselectAll = false;
	
	    return true;

	} else if (item == "About JavaStation Manager") {
	    hlpDialog = new HlpDialog(this, aboutSection);
	    hlpDialog.show();

	    return true;
	}

	} else if (evt.target instanceof List) {

	    // A list action clears the whole selection, selects every row whose text matches the
	    // chosen line, then opens the edit dialog for it.
	    int[] si = hosts.getSelectedIndexes();

	    for (int i = si.length-1; i >= 0; i--)
		hosts.deselect(si[i]);

	    String selection = (String)evt.arg;

	    for (int i = 0; i < hosts.countItems(); i++) {
		if (selection.equals(hosts.getItem(i)))
		    hosts.select(i);
	    }

	    setSelectedState();

	    handleMod();

	    return true;
	}

	return false;
    }

    /**
     * Uses only the first selected host. Records still marked as additions reopen the add dialog;
     * all others get a ModDialog filled with their current IP and ether.
     */
    public void handleMod() {
	Vector data = (Vector)db.get(selectedHost[0]);

	if (((String)data.elementAt(op)).equals(addOP)) {
	    addDialog.show();
	} else {
	    String ip = (String)data.elementAt(ipnorm);
	    String ether = (String)data.elementAt(Constants.ether);

	    modDialog = new ModDialog(this, selectedHost[0], ip, ether);
	    modDialog.show();
	}
    }

    public boolean handleEvent(Event evt) {

    switch (evt.id) {

    case Event.WINDOW_DESTROY:
	dispose();
	System.exit(0);
	return true;

    case Event.LIST_SELECT:
	setSelectedState();
	return true;

    // After Select All, a click deselects one row; reverseSelected then leaves only that row
    // selected.
    case Event.LIST_DESELECT:
	if (QselectAll) {
	    reverseSelected();
	    QselectAll = false;
	}
	setSelectedState();
	return true;
    }

    return super.handleEvent(evt);
    }

    /**
     * Each list line starts with an addOP, modOP or delOP marker followed by the host name, or
     * with the bare host name if the record is unchanged.
     */
    public void setSelectedState() {
	int	run = 0;
	int	add = 0;
	int	mod = 0;
	int	del = 0;
	int	sd = 0;

	String[] sl = hosts.getSelectedItems();
	int	 ns = sl.length;

	selectedHost = new String[ns];
	
	for (int i = 0; i < ns; i++) {
	    StringTokenizer st = new StringTokenizer(sl[i]);

	    String tmp = st.nextToken();

	    if (tmp.equals(addOP) || tmp.equals(modOP) || tmp.equals(delOP)) {
		selectedHost[i] = st.nextToken();

		switch (tmp.charAt(0)) {

		case '+':
		    ++add;
		    ++sd;
		    break;

		case '|':
		    ++mod;
		    ++sd;
		    break;

		case '-':
		    ++del;
		    ++sd;
		    break;
		}
	    } else {
		selectedHost[i] = tmp;
		++run;
		++sd;
	    }
	}

	if (sd >= 1)
	    delMenu.enable();
	else
	    delMenu.disable();

	// Delete needs at least one selected row and Modify exactly one. Revert needs at least one,
	// and all of them must carry a marker (run == 0).
	if (sd == 1)
            modMenu.enable();
	else
            modMenu.disable();

	if (sd >= 1 && run == 0)
            rvtMenu.enable();
	else
            rvtMenu.disable();
    }

    public void selectAll() {
        if (!QselectAll) {
	for (int i = 0; i < hosts.countItems(); i++)
	    if (!hosts.isSelected(i))
		hosts.select(i);
	QselectAll = true;
	setSelectedState();
        }
    }

    /**
     * Flips the selection and selects the last row that was unselected. For example, with five
     * rows selected and row 2 just clicked off, rows 0, 1, 3 and 4 are deselected, last is 2, and
     * row 2 is selected.
     */
    public void reverseSelected() {
        int last = -1;

	for (int i = 0; i < hosts.countItems(); i++) {
            if (hosts.isSelected(i))
		hosts.deselect(i);
	    else
		last = i;
        }

	hosts.select(last);
    }

    /**
     * Host names are checked as db keys. Ether and IP values are checked by scanning every record;
     * any other field returns false.
     */
    public boolean dupField(String key, int field) {
	switch (field) {
	    case host:
		if (db.containsKey(key))
		    return true;
	    break;
	    case ether:
	    case ipnorm:
		for (Enumeration e=db.elements(); e.hasMoreElements(); ) {
		    Vector vals = (Vector)e.nextElement();
		    String tmp = (String)vals.elementAt(field);

		    if (key.equals(tmp))
			return true;
		}
		break;
	}

	return false;
    }

    public void addHost(Vector data) {

	String	newentry = (String)data.elementAt(host);

	db.put(newentry, data);

	// sort returns the new entry's row index, which is then selected again only while Select All
	// is active.
	int idx = hosts.sort(db, sortkey, newentry);	

        hosts.select(idx);
        hosts.deselect(idx);

	if (QselectAll)
	    hosts.select(idx);

	// Each added host adds one to the pending count.
	setStatus(true, 1);
    }

    public void delHost(boolean q) {
	int[] si = hosts.getSelectedIndexes();

	// Walks the selection from last to first, so removing a row with delItem does not shift the
	// indexes still to be visited.
	for (int i = si.length-1; i >= 0; i--) { 

	    if (q) {
	        Vector data = (Vector)db.get(selectedHost[i]);
		boolean Q = ((Boolean)data.elementAt(pend)).booleanValue();

		String type = (String)data.elementAt(op);

		// A record adds to the pending count only the first time it is marked, so editing it again
		// does not count twice.
		if (!Q) {
                    data.setElementAt(new Boolean(true), pend);
                    setStatus(true, 1);
		}

	        // Rows already marked for deletion skip the deselect below and stay selected.
	        if (type.equals(delOP))
		    continue;

	        else if (type.equals(addOP)) {
                    data.setElementAt(new Boolean(false), pend);
        	    setStatus(false, 1);
		    db.remove(selectedHost[i]);
		    hosts.delItem(si[i]);
	        } else {
		    // Saved hosts are only marked delOP; updateDB removes them after a successful save.
		    data.setElementAt(delOP, op);
	            db.put(selectedHost[i], data);
	            hosts.replaceItem(hosts.makeLine(data), si[i]);
		}
	    }

	    hosts.deselect(si[i]);
	    hosts.select(si[i]);
	    hosts.deselect(si[i]);
	}

	setSelectedState();

	if (QselectAll)
	    QselectAll = false;
    }

    public void modHost(String newether, boolean q) {
	int[] si = hosts.getSelectedIndexes();

	if (si.length > 0) {
	    if (q) {
	        Vector data = (Vector)db.get(selectedHost[0]);
		boolean Q = ((Boolean)data.elementAt(pend)).booleanValue();

	        if (!Q) {
                    data.setElementAt(new Boolean(true), pend);
    	            setStatus(true, 1);
		}

		data.setElementAt(modOP, op);
	        // Only ether is changed; lstEther keeps the saved value for revertHost.
	        data.setElementAt(newether, ether);
	        db.put(selectedHost[0], data);
		hosts.replaceItem(hosts.makeLine(data), si[0]);
	    }

	    hosts.deselect(si[0]);
	    hosts.select(si[0]);
	    hosts.deselect(si[0]);

	    setSelectedState();
	}
    }

    public void revertHost() {
	int i;
	
	// Each pass handles the first row still selected, si[0], while i moves through selectedHost.
	// This works because every pass either removes that row or deselects it, so the next pass
	// reaches the next selected host.
	for (i = -1; hosts.getSelectedIndexes().length > 0;) {
	    ++i;

	    int[] si = hosts.getSelectedIndexes();
	    Vector data = (Vector)db.get(selectedHost[i]);
	    String oldop = (String)data.elementAt(lstOP);

	    // A host whose saved op is addOP has never been written, so reverting removes it entirely.
	    if (oldop.equals(addOP)) {
                data.setElementAt(new Boolean(false), pend);
       	        setStatus(false, 1);
		db.remove(selectedHost[i]);
		hosts.delItem(si[0]);
	        selectedHost[i] = empty;
		continue;
		
	    } else if (oldop.equals(noOP)) {
                data.setElementAt(new Boolean(false), pend);
    	        setStatus(false, 1);
	    }

	    data.setElementAt(data.elementAt(lstEther), ether);

	    data.setElementAt(oldop, op);

            db.put(selectedHost[i], data);
            hosts.replaceItem(hosts.makeLine(data), si[0]);

	    hosts.deselect(si[0]);
	    hosts.select(si[0]);
	    hosts.deselect(si[0]);
	}

	setSelectedState();

	if (QselectAll)
	    QselectAll = false;
    }

    public void getHelp(int id) {
        hlpDialog = new HlpDialog(this, id);
        hlpDialog.show();
    }

    /**
     * Each record's line starts with its op marker, or "%" for modified records, followed by
     * fields 1 through len joined by sep. Rows whose op starts with '#' are skipped.
     */
    public void saveChanges() {
	PrintStream	OUT;
	String		type;
	boolean		Qmod = false;

	File sf = new File(cfgProg);

	if (!sf.exists()) {
	    error(Efind + cfgProg);

	    return;
	}

	try {

	    File cf = new File(cfgFile);
	    cf.delete();

	    if (!cf.createNewFile())
		throw new IOException();

	    OUT = new PrintStream(
		new FileOutputStream(cf));

	    for (Enumeration e=db.elements(); e.hasMoreElements(); ) {
		Vector vals = (Vector)e.nextElement();
	    type = (String)vals.elementAt(op);
    
	    char b = type.charAt(0);

	    if (b == '#')
		continue;

	    String line;

	    int len = 0;

	    switch (b) {

	        case '+':
		    // For an eight-element record, len is 4, so fields 1 to 4 are written. A modification
		    // writes fields 1 and 2, and a deletion writes field 1 only.
		    len = vals.size()-4; 
		    break;

		case '|':
		    len = 2;
		    Qmod = true;
		    break;

		case '-':
		    len = 1;
		    break;
				
		default:
                    break;
	    }

	    // Qmod is reset right after use, so the "%" prefix applies only to the current modified
	    // record.
	    if (Qmod) {	
	        line = "%";
	        Qmod = false;
	    } else
	        line = (String)vals.elementAt(op);	

	    line = line.concat(sep);

	    for (int i = 1; i < len; i++)
		line = line.concat((String)vals.elementAt(i)).concat(sep);

	    OUT.println(line.concat((String)vals.elementAt(len)));

	    OUT.flush();
	    }

	    if (((Boolean)defdata.elementAt(pend)).booleanValue()) {
	        String line = new String();

		// A seven-element defaults Vector gives len 4. Elements 0 to 4 are written, from the
		// marker to the gateway.
		int len = defdata.size()-3;

		for (int i = 0; i < len; i++)
		    line = line.concat((String)defdata.elementAt(i)).concat(sep);

	        OUT.println(line.concat((String)defdata.elementAt(len)));

	        OUT.flush();
	    }

	    OUT.close();
	}

	catch (IOException e) {
	    error(Ewrite + cfgFile);

	    throw new RuntimeException();
	}

	setStatus(false, 2);

	status.setText("Configuration in progress...");
	// The frame stays disabled until run finishes the external configuration step.
	disable();

	worker = new Thread(this);
	worker.start();
    }

    public void run() {
	RunProc saveprog = new RunProc(this);

	// Markers are cleared only when RunProc exits with 0. After a failure the list keeps its
	// markers, but pending stays as it was.
	if (saveprog.doExec() == 0) {
	    updateDB();
	    status.setText("Configuration succeeded");
	} else
	    status.setText("! Configuration failed");
	enable();
	getMenuBar().getMenu(0).enable();	// repaints the menu bar

	// The result message stays for 30 seconds, unless setStatus stops this thread first.
	try { Thread.sleep(30000); }
	catch (InterruptedException e) { }

	status.setText("");
    }
    
    public void stop() { 
	if(worker != null) {
	    worker.stop();
  	    worker = null;
        }
    }

    public void updateDB() {
	defdata.setElementAt(new Boolean(false), pend);
	    
	// Walks the rows from last to first, so delItem does not shift the rows not yet visited. Only
	// rows with a marker are changed.
	for (int i = hosts.countItems()-1; i >= 0; --i) {
	    String line = hosts.getItem(i);
	    char key = line.charAt(0);

	    switch (key) {	
	        case '+':
	        case '-':
	        case '|':							
		break;
			
		default:
	        continue;
	    }
		
	    StringTokenizer st = new StringTokenizer(line);
		
	    st.nextToken();

	    String tmp = st.nextToken();
		
	    switch (key) {	
	        case '-':
	            db.remove(tmp);
		    hosts.delItem(i);
		    break;

		default:
	            Vector data = (Vector)db.get(tmp);

		    // Sets op and lstOP to noOP and makes the current ether the new lstEther, so a later
		    // revert returns to the saved state.
		    data.setElementAt(noOP, op);				
		    data.setElementAt(noOP, lstOP);				
		    data.setElementAt(data.elementAt(ether), lstEther);				
	            data.setElementAt(new Boolean(false), pend);
		    db.put(tmp, data);

		    hosts.replaceItem(
				hosts.makeLine(data), i);

	    }
	
	}

	pending = 0;
	saveMenu.disable();
    }

    public void error(String error) {	
	// Each error opens a new dialog; initDB and saveChanges throw after calling this.
	errorDialog = new ErrorDialog(this, error);	
	errorDialog.show();
    }

    public void done() { dispose(); System.exit(0); }

}
