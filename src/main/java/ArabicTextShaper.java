/**
 * Converts Arabic-script text into contextual presentation forms, one output character per input
 * character, kept in input order. shapeText looks at each character's neighbours and picks a form
 * code from two tests: whether the next character can be joined to, and whether the previous one
 * joins forward. shapeChar then maps that code through lookup tables kept in parallel. All digits
 * come out in a single digit set, and listed punctuation goes through its own table. Characters
 * found in no table are returned unchanged.
 */
public final class ArabicTextShaper {
   /**
    * Read back through punctuationForms at the same index; the two lists differ at indexes 3 and
    * 4, so parentheses come out swapped, and the tenth entry has no counterpart there, so
    * shapeChar's catch returns it unchanged.
    */
   private static final char[] punctuationChars = new char[]{' ', '!', '\u061f', ')', '(', ':', '.', '\u060c', '/', '?'};
   /**
    * Three groups of ten digits; shapeChar reduces the position mod 10, so a digit maps to the
    * same value whichever group it came from.
    */
   private static final char[] digitChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '\u0660', '\u0661', '\u0662', '\u0663', '\u0664', '\u0665', '\u0666', '\u0667', '\u0668', '\u0669', '\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4', '\u06f5', '\u06f6', '\u06f7', '\u06f8', '\u06f9'};
   /**
    * One row per entry of persianLetters at the same index, holding the forms for codes 0 to 3;
    * rows of letters that never join forward repeat their first two forms in columns 2 and 3, so a
    * connecting code changes nothing for them.
    */
   private static final String[][] presentationForms = new String[][]{{"\ufb56", "\ufb57", "\ufb58", "\ufb59"}, {"\ufb7a", "\ufb7b", "\ufb7c", "\ufb7d"}, {"\ufb8a", "\ufb8b", "\ufb8a", "\ufb8b"}, {"\ufb92", "\ufb93", "\ufb94", "\ufb95"}, {"\ufe8d", "\ufe8e", "\ufe8d", "\ufe8e"}, {"\ufe8f", "\ufe90", "\ufe91", "\ufe92"}, {"\ufe95", "\ufe96", "\ufe97", "\ufe98"}, {"\ufe99", "\ufe9a", "\ufe9b", "\ufe9c"}, {"\ufe9d", "\ufe9e", "\ufe9f", "\ufea0"}, {"\ufea1", "\ufea2", "\ufea3", "\ufea4"}, {"\ufea5", "\ufea6", "\ufea7", "\ufea8"}, {"\ufea9", "\ufeaa", "\ufea9", "\ufeaa"}, {"\ufeab", "\ufeac", "\ufeab", "\ufeac"}, {"\ufead", "\ufeae", "\ufead", "\ufeae"}, {"\ufeaf", "\ufeb0", "\ufeaf", "\ufeb0"}, {"\ufeb1", "\ufeb2", "\ufeb3", "\ufeb4"}, {"\ufeb5", "\ufeb6", "\ufeb7", "\ufeb8"}, {"\ufeb9", "\ufeba", "\ufebb", "\ufebc"}, {"\ufebd", "\ufebe", "\ufebf", "\ufec0"}, {"\ufec1", "\ufec2", "\ufec3", "\ufec4"}, {"\ufec5", "\ufec6", "\ufec7", "\ufec8"}, {"\ufec9", "\ufeca", "\ufecb", "\ufecc"}, {"\ufecd", "\ufece", "\ufecf", "\ufed0"}, {"\ufed1", "\ufed2", "\ufed3", "\ufed4"}, {"\ufed5", "\ufed6", "\ufed7", "\ufed8"}, {"\ufed9", "\ufeda", "\ufedb", "\ufedc"}, {"\ufedd", "\ufede", "\ufedf", "\ufee0"}, {"\ufee1", "\ufee2", "\ufee3", "\ufee4"}, {"\ufee5", "\ufee6", "\ufee7", "\ufee8"}, {"\ufee9", "\ufeea", "\ufeeb", "\ufeec"}, {"\ufeed", "\ufeee", "\ufeed", "\ufeee"}, {"\ufef1", "\ufef2", "\ufef3", "\ufef4"}, {"\ufef1", "\ufef2", "\ufef3", "\ufef4"}, {"\ufe81", "\ufe82", "\ufe81", "\ufe82"}, {"\ufed9", "\ufeda", "\ufedb", "\ufedc"}};
   private static final String[] punctuationForms = new String[]{" ", "!", "\u061f", "(", ")", ":", ".", "\u060c", "/"};
   /**
    * Order must stay in step with the rows of presentationForms; a new letter needs a row at the
    * same position.
    */
   private static final char[] persianLetters = new char[]{'\u067e', '\u0686', '\u0698', '\u06af', '\u0627', '\u0628', '\u062a', '\u062b', '\u062c', '\u062d', '\u062e', '\u062f', '\u0630', '\u0631', '\u0632', '\u0633', '\u0634', '\u0635', '\u0636', '\u0637', '\u0638', '\u0639', '\u063a', '\u0641', '\u0642', '\u0643', '\u0644', '\u0645', '\u0646', '\u0647', '\u0648', '\u06cc', '\u064a', '\u0622', '\u06a9'};
   private static final String[] digitForms = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "\u0660", "\u0661", "\u0662", "\u0663", "\u0664", "\u0665", "\u0666", "\u0667", "\u0668", "\u0669", "\u06f0", "\u06f1", "\u06f2", "\u06f3", "\u06f4", "\u06f5", "\u06f6", "\u06f7", "\u06f8", "\u06f9"};

   // form 0-3 selects a presentation form, 4 a digit, 5 a punctuation mark
   private static String shapeChar(char ch, int form) {
      // Characters outside a table give index -1, or one past the table's end, and the resulting
      // ArrayIndexOutOfBoundsException is what routes them to the catch.
      try {
         if (form == 4) {
            int digit = digitIndex(ch);
            // Any of the 30 digits becomes one from the second group: index 7 or 27 both give 10 +
            // 7 = 17.
            return digitForms[10 + digit % 10];
         } else if (form == 5) {
            return punctuationForms[punctuationIndex(ch)];
         } else {
            int letter = persianLetterIndex(ch);
            return presentationForms[letter][form];
         }
      } catch (Exception e) {
         // Unknown characters pass through as themselves, so the output length always equals the
         // input length.
         return String.valueOf(ch);
      }
   }

   public static String shapeText(String text) {
      if (text == null) {
         return "";
      } else {
         String result = "";

         for(int i = 0; i < text.length(); ++i) {
            char current = text.charAt(i);
            // Both neighbours default to a space, which isBreakingChar accepts and the
            // forward-join test rejects, so the first character is shaped as if after a break and
            // the last as if before one.
            char previous = ' ';
            char next = ' ';
            if (i > 0) {
               previous = text.charAt(i - 1);
            }

            if (i != text.length() - 1) {
               next = text.charAt(i + 1);
            }

            int form;
            // Digits and listed punctuation are settled before any joining logic, so they never
            // take letter forms.
            if (digitIndex(current) > -1) {
               form = 4;
            } else if (punctuationIndex(current) > -1) {
               form = 5;
            } else if (i != text.length() - 1 && next != ' ' && next != '.' && next != ',' && next != '\u060c' && next != '-' && next != '_' && next != ':' && next != ';' && next != '?' && next != '\u061f' && next != '!' && next != '@' && next != '$' && next != '%' && next != '(' && next != ')' && next != '\n' && next != '\r' && next != '\t' && next != '\\' && next != '\'' && next != '"' && (next < 'a' || next > 'z') && (next < 'A' || next > 'Z') && (next < '0' || next > '9') && (next < '\u0660' || next > '\u0669') && (next < '\u06f0' || next > '\u06f9') && next != '\u200e' && next != '\u202e' && !Character.isDigit(next)) {
               // The previous character connects into this one only if it is neither a digit nor a
               // breaking character.
               if (!Character.isDigit(previous) && !isBreakingChar(previous)) {
                  // Joined on both sides gives code 3; when the previous character joins but is
                  // not a listed letter, code 0 is used instead.
                  if (persianLetterIndex(previous) != -1) {
                     form = 3;
                  } else {
                     form = 0;
                  }
               } else {
                  // Joined only forward gives code 2.
                  form = 2;
               }
            } else if (!Character.isDigit(previous) && !isBreakingChar(previous)) {
               form = 1;
            } else {
               form = 0;
            }

            result = result.concat(shapeChar(current, form));
         }

         return result;
      }
   }

   // true if the character does not join to the following letter
   private static boolean isBreakingChar(char ch) {
      // Non-joining letters sit here beside punctuation, Latin letters, digits and direction
      // marks, so a letter after them starts a new joined run.
      return ch == ' ' || ch == '\u0627' || ch == '\u062f' || ch == '\u0630' || ch == '\u0631' || ch == '\u0632' || ch == '\u0648' || ch == '.' || ch == ',' || ch == '\u060c' || ch == '?' || ch == '\u061f' || ch == '!' || ch == '@' || ch == '$' || ch == '%' || ch == '(' || ch == ')' || ch == '-' || ch == '_' || ch == ':' || ch == ';' || ch == '\n' || ch == '\u0698' || ch == '\u0622' || ch == '\r' || ch == '\t' || ch == '\\' || ch == '\'' || ch == '"' || ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z' || ch >= '0' && ch <= '9' || ch >= '\u0660' && ch <= '\u0669' || ch >= '\u06f0' && ch <= '\u06f9' || ch == '\u200e' || ch == '\u202e';
   }

   /**
    * Linear search giving the first matching position or -1; shapeChar uses the result directly as
    * a presentationForms row.
    */
   private static int persianLetterIndex(char ch) {
      for(int i = 0; i < persianLetters.length; ++i) {
         if (ch == persianLetters[i]) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Returns 0 to 29 or -1; shapeText only tests for -1, and shapeChar folds the index mod 10.
    */
   private static int digitIndex(char ch) {
      for(int i = 0; i < digitChars.length; ++i) {
         if (ch == digitChars[i]) {
            return i;
         }
      }

      return -1;
   }

   /**
    * The index is reused for punctuationForms, so both arrays must keep their orders aligned.
    */
   private static int punctuationIndex(char ch) {
      for(int i = 0; i < punctuationChars.length; ++i) {
         if (ch == punctuationChars[i]) {
            return i;
         }
      }

      return -1;
   }
}
