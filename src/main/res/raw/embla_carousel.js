/* The Embla carousel script that the ad banner inlines before its html is not bundled here;
   the banner then inserts this empty script. */
