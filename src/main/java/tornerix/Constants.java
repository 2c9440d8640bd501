/*
 * Shared constants that the dialog classes implement so they can use the names unqualified. They
 * cover file paths, fonts, operation markers, element positions inside host-entry and defaults
 * Vectors, dialog titles, error texts and help section numbers. The index constants must match the
 * order in which AddDialog builds entries and DefaultsDialog reads and writes defaults. The help
 * section numbers must match positions in helpIndex.
 */
package tornerix;

import java.awt.Font;

/**
 * This interface defines default values and titles.
 * It is a central, convenient place for these values.
 */
public interface Constants {

    /*
     * Program invocation parameters:
     * Temp config file, jdhostcfg path,
     * help file path, system files.
     */

    public static final String cfgFile = "/tmp/.jdcfg";
    /**
     * These absolute paths are fixed at compile time, so a different install layout means editing
     * them here.
     */
    public static final String cfgProg = "/opt/SUNWjdse/bin/jdhostcfg";
    public static final String hlpfile = "/opt/SUNWjdse/lib/Help.txt";
    public static final String hfile   = "/etc/hosts";
    public static final String dfile    = "/var/dhcp/dhcptab";
    public static final String bfile   = "/etc/bootparams";
    public static final String efile   = "/etc/ethers";

    /**
     * Both fonts are the logical DialogInput font at 12 points: bold for labels and buttons, plain
     * for text entry and lists.
     */
    public static final Font fb = new Font("DialogInput", Font.BOLD, 12);
    public static final Font fp = new Font("DialogInput", Font.PLAIN, 12);

    /*
     * Operation types
     */

    public static final String noOP = "#";
    /**
     * Single-character markers stored at the op and lstOP positions of a host entry. AddDialog
     * stores addOP at both.
     */
    public static final String addOP = "+";
    /**
     * modOP and sep are both "|", so code comparing against one also matches the other.
     */
    public static final String modOP = "|";
    public static final String delOP = "-";
    public static final String defOP = "*";
    public static final String sep = "|";

    /*
     * List indices
     */

    public static final int op = 0;
    /**
     * Positions inside a host-entry Vector of seven elements, 0 through 6. AddDialog's Vector(7)
     * fills them in exactly this order.
     */
    public static final int host = 1;
    public static final int ether = 2;
    public static final int ipnorm = 3;
    public static final int lstOP = 4;
    public static final int lstEther = 5;
    /**
     * DefaultsDialog also uses pend as the position of the pending flag in the defaults Vector.
     */
    public static final int pend = 6;
    /*
     * Defaults list indices
     */

    public static final int dn    = 1;
    /**
     * Positions in the defaults Vector start at 1. No constant here names position 0.
     */
    public static final int ds       = 2;
    public static final int sm       = 3;
    public static final int gw       = 4;

    /*
     * Default client tag
     */

    public static final String defaultTag = "SUNW.JavaStation";
    /*
     * Dialog titles and errors
     */

    public static final String frameTitle = "JavaStation Manager";
    /**
     * Each title appends a suffix to frameTitle; for example, addTitle is frameTitle followed by
     * ": Add".
     */
    public static final String defTitle = frameTitle + ": Set Defaults";
    public static final String addTitle = frameTitle + ": Add";
    public static final String modTitle = frameTitle + ": Modify";
    public static final String delTitle = frameTitle + ": Warning";
    public static final String errTitle = frameTitle + ": Error";
    public static final String hlpTitle = frameTitle + ": Help";

    /**
     * These prefixes end in a space so a file name can be appended directly.
     */
    public static final String Efind = "! File not found: ";
    public static final String Eread = "! Cannot read file: ";
    public static final String Ewrite = "! Cannot write file: ";

    /**
     * Validation messages start with "!", the same marker the delete prompt uses.
     */
    public static final String EdomainEmpty = "! DNS Domain Name is empty";
    public static final String EdomainInvalid = "! Invalid Domain name";
    public static final String EdnsServerEmpty = "! DNS Server IP Address is empty";
    public static final String EsubnetEmpty = "! Subnet Mask is empty";
    public static final String EdnsServerInvalid = "! Invalid DNS server IP address";
    public static final String EsubnetInvalid = "! Invalid subnet mask";
    public static final String ErouterInvalid = "! Invalid router IP address";

    public static final String EhostEmpty = "! Host name field is empty";
    public static final String EhostExists = "! Host name already exists";
    public static final String EhostName = "! Invalid Host name";
    public static final String EipInvalid = "! Invalid IP address";
    public static final String EipExists = "! IP address already exists";
    public static final String EetherInvalid = "! Invalid Ethernet address";
    public static final String EetherExists = "! Ethernet address already exists";

    public static final String EsortInvalid = "! Invalid sort key";


     /*
     * Help texts
     */

    public static final String[] helpIndex = {
        "About JavaStation Manager",
        "Setting Defaults",
        "Adding JavaStation Clients",
        "Modifying JavaStation Clients",
        "Deleting JavaStation Clients"
    };

    /* Help section indices */

    public static final int aboutSection = 0;
    /**
     * Each section number is a position in helpIndex; for example, addSection 2 selects its third
     * entry. Reordering the array means renumbering these.
     */
    public static final int defSection = 1;
    public static final int addSection = 2;
    public static final int modSection = 3;
    public static final int delSection = 4;
}
