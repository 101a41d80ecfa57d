/*
 * Defines the SQLite schema for 28 content tables and connects it to Room. The open-helper
 * callback creates, drops and verifies those tables, switches on foreign-key enforcement each time
 * a connection opens, and passes lifecycle events to registered callbacks. Fifteen tables use an
 * Items row's id as their own primary key, for example a Forms row with FormId 12 extends the
 * Items row with ItemId 12; child tables such as FormFields, MenuItems or DialogCards point to
 * their parent through a required id column. createOpenHelper must have produced the helper before
 * any query runs, and createInvalidationTracker names the same 28 tables so observers hear of
 * writes. clearAllTables empties them all in one transaction with foreign-key checks postponed or
 * off, and itemDao lazily builds one shared data-access object.
 */
package edu.misania.tachl.mobileCMS.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete subclass of AppDatabase that Room instantiates. It adds four things: the schema
 * callback, the list of tracked tables, table clearing and the cached DAO. The annotation silences
 * every compiler warning for the whole class.
 */
@SuppressWarnings("ALL")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until the first itemDao call. It is volatile so that a thread seeing a
   * non-null reference in the unlocked check also sees a fully constructed object rather than a
   * partly initialised one.
   */
  private volatile ItemDao _itemDao;

  /**
   * Builds the helper Room uses for every connection. The callback is a RoomOpenHelper wrapping
   * the delegate below; a helper configuration is then assembled from the Room configuration's
   * context and file name, and the configured factory turns it into the helper. No database file
   * is opened here: the delegate's methods only run later, when a connection is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The first string passed after the delegate must stay
    // identical to the value createAllTables inserts into room_master_table. RoomOpenHelper
    // compares the two when it opens an existing file, so a table definition edited here without
    // matching both strings causes files created earlier to be rejected on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs when the file is new: one CREATE TABLE IF NOT EXISTS per entity, then the schema
      // identity row. IF NOT EXISTS makes a re-run harmless for tables already present, but it
      // never alters an existing table whose columns differ from these definitions.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key also serves as the foreign key, so an Accordions row with AccordionId 7
        // requires an Items row with ItemId 7 once enforcement is on. SQLite accepts the reference
        // to Items even though Items is created further down, because references are resolved when
        // rows are written; statement order in this method therefore does not matter.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Accordions` (`AccordionId` INTEGER NOT NULL, `Body` TEXT, `IsBodyAttributable` INTEGER NOT NULL, `IconType` INTEGER, PRIMARY KEY(`AccordionId`), FOREIGN KEY(`AccordionId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Each section belongs to exactly one accordion through the required AccordionId, so a
        // section cannot exist without its parent row. SectionOrder is required but carries no
        // UNIQUE constraint, so two sections of one accordion may share an order value. Title and
        // body styling columns are all nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccordionSections` (`SectionId` INTEGER NOT NULL, `AccordionId` INTEGER NOT NULL, `Title` TEXT, `Body` TEXT, `SectionOrder` INTEGER NOT NULL, `LogicExpression` TEXT, `LogicComponents` TEXT, `TitleColor` TEXT, `TitleBackgroundColor` TEXT, `TitleFontId` INTEGER, `TitleFontSize` INTEGER, `BodyColor` TEXT, `BodyBackgroundColor` TEXT, `BodyFontId` INTEGER, `BodyFontSize` INTEGER, `TitleBackgroundAlpha` REAL, `BodyBackgroundAlpha` REAL, `IsBodyAttributable` INTEGER NOT NULL, PRIMARY KEY(`SectionId`), FOREIGN KEY(`AccordionId`) REFERENCES `Accordions`(`AccordionId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // CategoryId is nullable. A null category passes the foreign-key check, while any non-null
        // value must match an AchievementCategories row. Points and Deleted are required integers;
        // the created and updated dates are stored as nullable INTEGER values and the ids of who
        // made the change as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Achievements` (`AchievementId` INTEGER NOT NULL, `Name` TEXT, `Description` TEXT, `Points` INTEGER NOT NULL, `BadgeImage` TEXT, `CategoryId` INTEGER, `LogicExpression` TEXT, `LogicComponents` TEXT, `CreatedDateUTC` INTEGER, `CreatedById` TEXT, `LastUpdatedDateUTC` INTEGER, `LastUpdatedById` TEXT, `Deleted` INTEGER NOT NULL, PRIMARY KEY(`AchievementId`), FOREIGN KEY(`CategoryId`) REFERENCES `AchievementCategories`(`CategoryId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // One of three tables with no foreign key of its own, alongside Items and Levels, so its
        // rows can be inserted at any time. Achievements rows reference it by CategoryId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AchievementCategories` (`CategoryId` INTEGER NOT NULL, `Name` TEXT, PRIMARY KEY(`CategoryId`))");
        // Holds nothing but its key, which must equal an existing ItemId; the row adds no columns
        // beyond the link to Items.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AchievementItems` (`AchievementItemId` INTEGER NOT NULL, PRIMARY KEY(`AchievementItemId`), FOREIGN KEY(`AchievementItemId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Keyed by an ItemId, like Accordions. The accept and decline buttons each get text,
        // colour, background colour, font id, font size and background alpha columns. Every column
        // except the key is nullable, so a caller may leave any of them unset.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Agreements` (`AgreementId` INTEGER NOT NULL, `Body` TEXT, `AcceptText` TEXT, `DeclineText` TEXT, `AcceptButtonColor` TEXT, `AcceptButtonBackgroundColor` TEXT, `AcceptButtonFontId` INTEGER, `AcceptButtonFontSize` INTEGER, `DeclineButtonColor` TEXT, `DeclineButtonBackgroundColor` TEXT, `DeclineButtonFontId` INTEGER, `DeclineButtonFontSize` INTEGER, `AcceptButtonBackgroundAlpha` REAL, `DeclineButtonBackgroundAlpha` REAL, PRIMARY KEY(`AgreementId`), FOREIGN KEY(`AgreementId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Items extension made of the shared key plus a single nullable Body text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Content` (`ContentId` INTEGER NOT NULL, `Body` TEXT, PRIMARY KEY(`ContentId`), FOREIGN KEY(`ContentId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Same shape as Content: the key shared with Items plus a nullable Description.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomItems` (`CustomItemId` INTEGER NOT NULL, `Description` TEXT, PRIMARY KEY(`CustomItemId`), FOREIGN KEY(`CustomItemId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Cards have their own CardId and point to a deck through the required DeckId. The deck is
        // itself keyed by an ItemId, so the chain runs card to deck to item. Front and back carry
        // mirrored sets of text, image, colour, alpha and font columns, with separate portrait and
        // landscape background images.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DialogCards` (`CardId` INTEGER NOT NULL, `DeckId` INTEGER NOT NULL, `FrontText` TEXT, `FrontImage` TEXT, `FrontBody` TEXT, `BackText` TEXT, `BackImage` TEXT, `BackBody` TEXT, `FrontColor` TEXT, `FrontImageAlpha` REAL, `FrontBackgroundColor` TEXT, `FrontBackgroundPortraitImage` TEXT, `FrontBackgroundLandscapeImage` TEXT, `FrontBackgroundAlpha` REAL, `FrontBackgroundImageAlpha` REAL, `FrontFontId` INTEGER, `FrontFontSize` INTEGER, `BackColor` TEXT, `BackImageAlpha` REAL, `BackBackgroundColor` TEXT, `BackBackgroundPortraitImage` TEXT, `BackBackgroundLandscapeImage` TEXT, `BackBackgroundAlpha` REAL, `BackBackgroundImageAlpha` REAL, `BackFontId` INTEGER, `BackFontSize` INTEGER, PRIMARY KEY(`CardId`), FOREIGN KEY(`DeckId`) REFERENCES `DialogCardDecks`(`DeckId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Deck rows share their key with Items and hold the styling applied to the deck as a
        // whole. Cards reference DeckId here, so a deck must be inserted before its cards while
        // enforcement is on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DialogCardDecks` (`DeckId` INTEGER NOT NULL, `Description` TEXT, `TextColor` TEXT, `FontId` INTEGER, `FontSize` INTEGER, `BackgroundColor` TEXT, `BackgroundAlpha` REAL, PRIMARY KEY(`DeckId`), FOREIGN KEY(`DeckId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Keyed by an ItemId. Title, label, field, button and validation text each have colour,
        // font id and font size columns, plus background alpha where a background colour exists.
        // Only FormId is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Forms` (`FormId` INTEGER NOT NULL, `Title` TEXT, `Body` TEXT, `ButtonText` TEXT, `BackgroundColor` TEXT, `TitleColor` TEXT, `TitleFontId` INTEGER, `TitleFontSize` INTEGER, `LabelColor` TEXT, `LabelFontId` INTEGER, `LabelFontSize` INTEGER, `FieldColor` TEXT, `FieldFontId` INTEGER, `FieldFontSize` INTEGER, `ButtonColor` TEXT, `ButtonBackgroundColor` TEXT, `ButtonFontId` INTEGER, `ButtonFontSize` INTEGER, `ValidationColor` TEXT, `ValidationBackgroundColor` TEXT, `ValidationFontId` INTEGER, `ValidationFontSize` INTEGER, `BackgroundAlpha` REAL, `ButtonBackgroundAlpha` REAL, `ValidationBackgroundAlpha` REAL, PRIMARY KEY(`FormId`), FOREIGN KEY(`FormId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Fields belong to a form through the required FormId. FieldTypeId, FieldOrder, Required,
        // Deleted and Persistent are all NOT NULL, so every insert has to supply them; FileType,
        // Label and ButtonText may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FormFields` (`FieldId` INTEGER NOT NULL, `FormId` INTEGER NOT NULL, `FieldTypeId` INTEGER NOT NULL, `FieldOrder` INTEGER NOT NULL, `Label` TEXT, `ButtonText` TEXT, `FileType` INTEGER, `Required` INTEGER NOT NULL, `Deleted` INTEGER NOT NULL, `Persistent` INTEGER NOT NULL, PRIMARY KEY(`FieldId`), FOREIGN KEY(`FormId`) REFERENCES `Forms`(`FormId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Options hang off fields, so the full chain runs option to field to form to item.
        // OptionValue and OptionOrder are required integers with no uniqueness constraint, so
        // duplicate values within one field are accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FormFieldOptions` (`OptionId` INTEGER NOT NULL, `FieldId` INTEGER NOT NULL, `OptionText` TEXT, `OptionValue` INTEGER NOT NULL, `OptionOrder` INTEGER NOT NULL, `Deleted` INTEGER NOT NULL, PRIMARY KEY(`OptionId`), FOREIGN KEY(`FieldId`) REFERENCES `FormFields`(`FieldId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Central table: fifteen tables reuse ItemId as their own key, and ItemLogic,
        // ItemNavigation and ToolbarItems point at it through ItemId or TargetItemId. It declares
        // no foreign keys itself, so Items rows can be written before any other table. Besides the
        // key, only ItemTypeId and Deleted are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Items` (`ItemId` INTEGER NOT NULL, `ItemTypeId` INTEGER NOT NULL, `Name` TEXT, `TemplateId` INTEGER, `HeaderTitle` TEXT, `HeaderImage` TEXT, `HeaderFontId` INTEGER, `HeaderFontSize` INTEGER, `HeaderColor` TEXT, `HeaderBackgroundColor` TEXT, `HeaderBackgroundImage` TEXT, `HeaderBackgroundAlpha` REAL, `HeaderBackgroundImageAlpha` REAL, `HeaderEffect` INTEGER, `BackButtonType` INTEGER, `BackButtonColor` TEXT, `BackButtonBackgroundColor` TEXT, `BackButtonBackgroundAlpha` REAL, `BodyFontId` INTEGER, `BodyFontSize` INTEGER, `BodyColor` TEXT, `BodyBackgroundColor` TEXT, `BodyBackgroundPortraitImage` TEXT, `BodyBackgroundLandscapeImage` TEXT, `BodyBackgroundAlpha` REAL, `BodyBackgroundImageAlpha` REAL, `CreatedDateUTC` INTEGER, `CreatedById` TEXT, `LastUpdatedDateUTC` INTEGER, `LastUpdatedById` TEXT, `Deleted` INTEGER NOT NULL, PRIMARY KEY(`ItemId`))");
        // Has two separate references to Items: the required ItemId and the nullable TargetItemId.
        // SelectedMenuItemId refers to MenuItems.ItemId, which is the MenuItems table's own key
        // and not an Items id. The three constraints are separated by commas inside the one column
        // list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ItemLogic` (`LogicId` INTEGER NOT NULL, `ItemId` INTEGER NOT NULL, `EventId` INTEGER NOT NULL, `ActionId` INTEGER NOT NULL, `Expression` TEXT, `Components` TEXT, `TargetItemId` INTEGER, `SelectedMenuItemId` INTEGER, PRIMARY KEY(`LogicId`), FOREIGN KEY(`ItemId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`TargetItemId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`SelectedMenuItemId`) REFERENCES `MenuItems`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Unlike ItemLogic, ItemId here is nullable while TargetItemId is required, so a
        // navigation row may lack a source item but must name a target item that exists.
        // TemplateId and Priority are required, but TemplateId carries no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ItemNavigation` (`NavigationId` INTEGER NOT NULL, `ItemId` INTEGER, `TemplateId` INTEGER NOT NULL, `TargetItemId` INTEGER NOT NULL, `Priority` INTEGER NOT NULL, `LogicExpression` TEXT, `LogicComponents` TEXT, `NavigationTypeId` INTEGER, `TransitionTypeId` INTEGER, `ButtonText` TEXT, `ButtonImage` TEXT, `ButtonFontId` INTEGER, `ButtonFontSize` INTEGER, `ButtonColor` TEXT, `ButtonBackgroundColor` TEXT, `SelectedMenuItemId` INTEGER, PRIMARY KEY(`NavigationId`), FOREIGN KEY(`ItemId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`TargetItemId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`SelectedMenuItemId`) REFERENCES `MenuItems`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Standalone table with no references in either direction. LevelNumber and Points are
        // required, and nothing here prevents two rows from having the same LevelNumber.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Levels` (`LevelId` INTEGER NOT NULL, `LevelNumber` INTEGER NOT NULL, `Name` TEXT, `Points` INTEGER NOT NULL, PRIMARY KEY(`LevelId`))");
        // Items extension with no columns beyond the shared key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MemoryGames` (`GameId` INTEGER NOT NULL, PRIMARY KEY(`GameId`), FOREIGN KEY(`GameId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Keyed by an ItemId. It holds normal and selected variants for title, detail, icon and
        // background styling. IsBodyAttributable and TintIcon are the only required columns
        // besides MenuId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Menus` (`MenuId` INTEGER NOT NULL, `MenuImage` TEXT, `TitleColor` TEXT, `SelectedTitleColor` TEXT, `TitleFontId` INTEGER, `TitleFontSize` INTEGER, `DetailColor` TEXT, `DetailFontId` INTEGER, `DetailFontSize` INTEGER, `IconColor` TEXT, `SelectedIconColor` TEXT, `BackgroundColor` TEXT, `SelectedBackgroundColor` TEXT, `BackgroundImage` TEXT, `SelectedBackgroundImage` TEXT, `SeparatorType` INTEGER, `SeparatorColor` TEXT, `SelectedDetailColor` TEXT, `Body` TEXT, `BackgroundAlpha` REAL, `SelectedBackgroundAlpha` REAL, `IsBodyAttributable` INTEGER NOT NULL, `TintIcon` INTEGER NOT NULL, PRIMARY KEY(`MenuId`), FOREIGN KEY(`MenuId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The primary key is named ItemId but is not linked to Items; only MenuId is a foreign
        // key, and it points to Menus. TargetItemId and SelectedMenuItemId carry no constraint in
        // this table, unlike the same-named columns in ItemLogic, ItemNavigation and ToolbarItems.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MenuItems` (`ItemId` INTEGER NOT NULL, `MenuId` INTEGER NOT NULL, `ItemText` TEXT, `ItemImage` TEXT, `DetailText` TEXT, `ActionId` INTEGER NOT NULL, `TargetItemId` INTEGER, `SelectedMenuItemId` INTEGER, `ItemOrder` INTEGER NOT NULL, `ShapeType` INTEGER, `Coordinates` TEXT, `LogicExpression` TEXT, `LogicComponents` TEXT, `BackgroundColor` TEXT, `BackgroundAlpha` REAL, `NavigationTypeId` INTEGER, `TransitionTypeId` INTEGER, PRIMARY KEY(`ItemId`), FOREIGN KEY(`MenuId`) REFERENCES `Menus`(`MenuId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Items extension holding an optional Name and MessageText alongside the shared key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Messages` (`MessageId` INTEGER NOT NULL, `Name` TEXT, `MessageText` TEXT, PRIMARY KEY(`MessageId`), FOREIGN KEY(`MessageId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Holds only the key shared with Items; the pages themselves live in PagerItems.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pagers` (`PagerId` INTEGER NOT NULL, PRIMARY KEY(`PagerId`), FOREIGN KEY(`PagerId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Same pattern as MenuItems: a local key named ItemId with no link to Items, and a
        // required PagerId that must match a Pagers row. ItemOrder is required but not unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PagerItems` (`ItemId` INTEGER NOT NULL, `PagerId` INTEGER NOT NULL, `Body` TEXT, `ItemOrder` INTEGER NOT NULL, `BackgroundImage` TEXT, PRIMARY KEY(`ItemId`), FOREIGN KEY(`PagerId`) REFERENCES `Pagers`(`PagerId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The widest table, with 40 columns. Only QuizId and AllowRestart are NOT NULL, so every
        // styling value, including both the correct and the incorrect feedback sets, can be left
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Quizzes` (`QuizId` INTEGER NOT NULL, `ListColor` TEXT, `ListBackgroundColor` TEXT, `ListFontId` INTEGER, `ListFontSize` INTEGER, `SelectedColor` TEXT, `SelectedBackgroundColor` TEXT, `SelectedFontId` INTEGER, `SelectedFontSize` INTEGER, `SelectedIconType` INTEGER, `SelectedIconColor` TEXT, `ButtonColor` TEXT, `ButtonBackgroundColor` TEXT, `ButtonFontId` INTEGER, `ButtonFontSize` INTEGER, `ProgressBarColor` TEXT, `ProgressBarBackgroundColor` TEXT, `TooltipColor` TEXT, `TooltipBackgroundColor` TEXT, `TooltipFontId` INTEGER, `TooltipFontSize` INTEGER, `AllowRestart` INTEGER NOT NULL, `ListBackgroundAlpha` REAL, `SelectedBackgroundAlpha` REAL, `ButtonBackgroundAlpha` REAL, `ProgressBarBackgroundAlpha` REAL, `TooltipBackgroundAlpha` REAL, `CorrectFeedback` TEXT, `IncorrectFeedback` TEXT, `CorrectFeedbackColor` TEXT, `CorrectFeedbackBackgroundColor` TEXT, `CorrectFeedbackBackgroundAlpha` REAL, `CorrectFeedbackFontId` INTEGER, `CorrectFeedbackFontSize` INTEGER, `IncorrectFeedbackColor` TEXT, `IncorrectFeedbackBackgroundColor` TEXT, `IncorrectFeedbackBackgroundAlpha` REAL, `IncorrectFeedbackFontId` INTEGER, `IncorrectFeedbackFontSize` INTEGER, `SeparatorColor` TEXT, PRIMARY KEY(`QuizId`), FOREIGN KEY(`QuizId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Items extension with a nullable Url text column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Resources` (`ResourceId` INTEGER NOT NULL, `Url` TEXT, PRIMARY KEY(`ResourceId`), FOREIGN KEY(`ResourceId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Mirrors the list, selected, button, progress-bar and tooltip styling of Quizzes, but has
        // one Feedback set instead of separate correct and incorrect ones. It adds a required
        // AutoSubmit next to AllowRestart, for 34 columns in total.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Surveys` (`SurveyId` INTEGER NOT NULL, `ListColor` TEXT, `ListBackgroundColor` TEXT, `ListFontId` INTEGER, `ListFontSize` INTEGER, `SelectedColor` TEXT, `SelectedBackgroundColor` TEXT, `SelectedFontId` INTEGER, `SelectedFontSize` INTEGER, `SelectedIconType` INTEGER, `SelectedIconColor` TEXT, `ButtonColor` TEXT, `ButtonBackgroundColor` TEXT, `ButtonFontId` INTEGER, `ButtonFontSize` INTEGER, `ProgressBarColor` TEXT, `ProgressBarBackgroundColor` TEXT, `TooltipColor` TEXT, `TooltipBackgroundColor` TEXT, `TooltipFontId` INTEGER, `TooltipFontSize` INTEGER, `AllowRestart` INTEGER NOT NULL, `AutoSubmit` INTEGER NOT NULL, `ListBackgroundAlpha` REAL, `SelectedBackgroundAlpha` REAL, `ButtonBackgroundAlpha` REAL, `ProgressBarBackgroundAlpha` REAL, `TooltipBackgroundAlpha` REAL, `FeedbackColor` TEXT, `FeedbackBackgroundColor` TEXT, `FeedbackBackgroundAlpha` REAL, `FeedbackFontId` INTEGER, `FeedbackFontSize` INTEGER, `SeparatorColor` TEXT, PRIMARY KEY(`SurveyId`), FOREIGN KEY(`SurveyId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Has its own key and no owning item. TargetItemId is constrained to Items and
        // SelectedMenuItemId to MenuItems, both nullable, and ActionId is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ToolbarItems` (`ToolbarItemId` INTEGER NOT NULL, `Name` TEXT, `ActionId` INTEGER NOT NULL, `ItemText` TEXT, `Icon` TEXT, `TargetItemId` INTEGER, `SelectedMenuItemId` INTEGER, `NavigationTypeId` INTEGER, `TransitionTypeId` INTEGER, PRIMARY KEY(`ToolbarItemId`), FOREIGN KEY(`TargetItemId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`SelectedMenuItemId`) REFERENCES `MenuItems`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Items extension holding optional VideoText and VideoPath strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Videos` (`VideoId` INTEGER NOT NULL, `VideoText` TEXT, `VideoPath` TEXT, PRIMARY KEY(`VideoId`), FOREIGN KEY(`VideoId`) REFERENCES `Items`(`ItemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Bookkeeping table outside the entity list. dropAllTables does not drop it,
        // clearAllTables does not empty it and the invalidation tracker does not watch it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42 and overwrites any value stored there
        // before. The quoted string must equal the first string passed to RoomOpenHelper after the
        // delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"94dc11ad8ddb1c236e81210d4d2cde7a\")");
      }

      // Drops the 28 entity tables but keeps room_master_table. IF EXISTS lets it run on a file
      // where some tables were never created. RoomOpenHelper uses it when the schema is rebuilt
      // destructively, and createAllTables then runs to recreate the tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Accordions`");
        _db.execSQL("DROP TABLE IF EXISTS `AccordionSections`");
        _db.execSQL("DROP TABLE IF EXISTS `Achievements`");
        _db.execSQL("DROP TABLE IF EXISTS `AchievementCategories`");
        _db.execSQL("DROP TABLE IF EXISTS `AchievementItems`");
        _db.execSQL("DROP TABLE IF EXISTS `Agreements`");
        _db.execSQL("DROP TABLE IF EXISTS `Content`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomItems`");
        _db.execSQL("DROP TABLE IF EXISTS `DialogCards`");
        _db.execSQL("DROP TABLE IF EXISTS `DialogCardDecks`");
        _db.execSQL("DROP TABLE IF EXISTS `Forms`");
        _db.execSQL("DROP TABLE IF EXISTS `FormFields`");
        _db.execSQL("DROP TABLE IF EXISTS `FormFieldOptions`");
        _db.execSQL("DROP TABLE IF EXISTS `Items`");
        _db.execSQL("DROP TABLE IF EXISTS `ItemLogic`");
        _db.execSQL("DROP TABLE IF EXISTS `ItemNavigation`");
        _db.execSQL("DROP TABLE IF EXISTS `Levels`");
        _db.execSQL("DROP TABLE IF EXISTS `MemoryGames`");
        _db.execSQL("DROP TABLE IF EXISTS `Menus`");
        _db.execSQL("DROP TABLE IF EXISTS `MenuItems`");
        _db.execSQL("DROP TABLE IF EXISTS `Messages`");
        _db.execSQL("DROP TABLE IF EXISTS `Pagers`");
        _db.execSQL("DROP TABLE IF EXISTS `PagerItems`");
        _db.execSQL("DROP TABLE IF EXISTS `Quizzes`");
        _db.execSQL("DROP TABLE IF EXISTS `Resources`");
        _db.execSQL("DROP TABLE IF EXISTS `Surveys`");
        _db.execSQL("DROP TABLE IF EXISTS `ToolbarItems`");
        _db.execSQL("DROP TABLE IF EXISTS `Videos`");
      }

      // Runs after createAllTables on a fresh file. It hands the new database to each callback in
      // registration order; a null list simply means no callbacks were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations have upgraded an existing file. For each of the 28 tables, in the
      // order below, it builds the expected TableInfo from hard-coded column and foreign-key sets,
      // reads the actual one with TableInfo.read and throws IllegalStateException at the first
      // table that differs. A missing, extra or retyped column, changed nullability, a moved
      // primary key or an altered foreign key therefore stops the database from opening.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null flag and primary-key position; 1 marks the
        // first and only key column, 0 a column outside the key. Each entry must match the CREATE
        // statement for the table. The map's initial capacity of 4 equals the column count and is
        // only a sizing hint.
        final HashMap<String, TableInfo.Column> _columnsAccordions = new HashMap<String, TableInfo.Column>(4);
        _columnsAccordions.put("AccordionId", new TableInfo.Column("AccordionId", "INTEGER", true, 1));
        _columnsAccordions.put("Body", new TableInfo.Column("Body", "TEXT", false, 0));
        _columnsAccordions.put("IsBodyAttributable", new TableInfo.Column("IsBodyAttributable", "INTEGER", true, 0));
        _columnsAccordions.put("IconType", new TableInfo.Column("IconType", "INTEGER", false, 0));
        // The expected foreign-key set holds one entry. Its arguments are the referenced table,
        // the on-delete and on-update actions, then the local and referenced column lists paired
        // by position: here AccordionId maps to Items.ItemId.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccordions = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAccordions.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("AccordionId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesAccordions = new HashSet<TableInfo.Index>(0);
        // The expected TableInfo carries the table name, columns, foreign keys and an empty index
        // set. Column order plays no part in the comparison because columns sit in a map keyed by
        // name.
        final TableInfo _infoAccordions = new TableInfo("Accordions", _columnsAccordions, _foreignKeysAccordions, _indicesAccordions);
        // Reads the live schema of the same table from the upgraded file so it can be compared
        // with the expectation just built.
        final TableInfo _existingAccordions = TableInfo.read(_db, "Accordions");
        if (! _infoAccordions.equals(_existingAccordions)) {
          // The message names the entity class mapped to the table and prints expected against
          // found, which shows exactly which column or key diverged.
          throw new IllegalStateException("Migration didn't properly handle Accordions(edu.misania.tachl.mobileCMS.database.entities.AccordionEntity).\n"
                  + " Expected:\n" + _infoAccordions + "\n"
                  + " Found:\n" + _existingAccordions);
        }
        // Eighteen columns. SectionId, AccordionId, SectionOrder and IsBodyAttributable must read
        // back as NOT NULL and every other column as nullable, or the check fails.
        final HashMap<String, TableInfo.Column> _columnsAccordionSections = new HashMap<String, TableInfo.Column>(18);
        _columnsAccordionSections.put("SectionId", new TableInfo.Column("SectionId", "INTEGER", true, 1));
        _columnsAccordionSections.put("AccordionId", new TableInfo.Column("AccordionId", "INTEGER", true, 0));
        _columnsAccordionSections.put("Title", new TableInfo.Column("Title", "TEXT", false, 0));
        _columnsAccordionSections.put("Body", new TableInfo.Column("Body", "TEXT", false, 0));
        _columnsAccordionSections.put("SectionOrder", new TableInfo.Column("SectionOrder", "INTEGER", true, 0));
        _columnsAccordionSections.put("LogicExpression", new TableInfo.Column("LogicExpression", "TEXT", false, 0));
        _columnsAccordionSections.put("LogicComponents", new TableInfo.Column("LogicComponents", "TEXT", false, 0));
        _columnsAccordionSections.put("TitleColor", new TableInfo.Column("TitleColor", "TEXT", false, 0));
        _columnsAccordionSections.put("TitleBackgroundColor", new TableInfo.Column("TitleBackgroundColor", "TEXT", false, 0));
        _columnsAccordionSections.put("TitleFontId", new TableInfo.Column("TitleFontId", "INTEGER", false, 0));
        _columnsAccordionSections.put("TitleFontSize", new TableInfo.Column("TitleFontSize", "INTEGER", false, 0));
        _columnsAccordionSections.put("BodyColor", new TableInfo.Column("BodyColor", "TEXT", false, 0));
        _columnsAccordionSections.put("BodyBackgroundColor", new TableInfo.Column("BodyBackgroundColor", "TEXT", false, 0));
        _columnsAccordionSections.put("BodyFontId", new TableInfo.Column("BodyFontId", "INTEGER", false, 0));
        _columnsAccordionSections.put("BodyFontSize", new TableInfo.Column("BodyFontSize", "INTEGER", false, 0));
        _columnsAccordionSections.put("TitleBackgroundAlpha", new TableInfo.Column("TitleBackgroundAlpha", "REAL", false, 0));
        _columnsAccordionSections.put("BodyBackgroundAlpha", new TableInfo.Column("BodyBackgroundAlpha", "REAL", false, 0));
        _columnsAccordionSections.put("IsBodyAttributable", new TableInfo.Column("IsBodyAttributable", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccordionSections = new HashSet<TableInfo.ForeignKey>(1);
        // The referenced table here is Accordions rather than Items, and the column name is the
        // same on both sides of the pair.
        _foreignKeysAccordionSections.add(new TableInfo.ForeignKey("Accordions", "NO ACTION", "NO ACTION", Arrays.asList("AccordionId"), Arrays.asList("AccordionId")));
        final HashSet<TableInfo.Index> _indicesAccordionSections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccordionSections = new TableInfo("AccordionSections", _columnsAccordionSections, _foreignKeysAccordionSections, _indicesAccordionSections);
        final TableInfo _existingAccordionSections = TableInfo.read(_db, "AccordionSections");
        if (! _infoAccordionSections.equals(_existingAccordionSections)) {
          throw new IllegalStateException("Migration didn't properly handle AccordionSections(edu.misania.tachl.mobileCMS.database.entities.AccordionSectionEntity).\n"
                  + " Expected:\n" + _infoAccordionSections + "\n"
                  + " Found:\n" + _existingAccordionSections);
        }
        // Thirteen expected columns. Points and Deleted are required, while CategoryId is expected
        // to be nullable, which is what lets the foreign key below accept achievements without a
        // category.
        final HashMap<String, TableInfo.Column> _columnsAchievements = new HashMap<String, TableInfo.Column>(13);
        _columnsAchievements.put("AchievementId", new TableInfo.Column("AchievementId", "INTEGER", true, 1));
        _columnsAchievements.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsAchievements.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        _columnsAchievements.put("Points", new TableInfo.Column("Points", "INTEGER", true, 0));
        _columnsAchievements.put("BadgeImage", new TableInfo.Column("BadgeImage", "TEXT", false, 0));
        _columnsAchievements.put("CategoryId", new TableInfo.Column("CategoryId", "INTEGER", false, 0));
        _columnsAchievements.put("LogicExpression", new TableInfo.Column("LogicExpression", "TEXT", false, 0));
        _columnsAchievements.put("LogicComponents", new TableInfo.Column("LogicComponents", "TEXT", false, 0));
        _columnsAchievements.put("CreatedDateUTC", new TableInfo.Column("CreatedDateUTC", "INTEGER", false, 0));
        _columnsAchievements.put("CreatedById", new TableInfo.Column("CreatedById", "TEXT", false, 0));
        _columnsAchievements.put("LastUpdatedDateUTC", new TableInfo.Column("LastUpdatedDateUTC", "INTEGER", false, 0));
        _columnsAchievements.put("LastUpdatedById", new TableInfo.Column("LastUpdatedById", "TEXT", false, 0));
        _columnsAchievements.put("Deleted", new TableInfo.Column("Deleted", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAchievements = new HashSet<TableInfo.ForeignKey>(1);
        // Expects a reference to AchievementCategories; a migration that pointed CategoryId
        // anywhere else, or dropped the constraint, fails here.
        _foreignKeysAchievements.add(new TableInfo.ForeignKey("AchievementCategories", "NO ACTION", "NO ACTION", Arrays.asList("CategoryId"), Arrays.asList("CategoryId")));
        final HashSet<TableInfo.Index> _indicesAchievements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAchievements = new TableInfo("Achievements", _columnsAchievements, _foreignKeysAchievements, _indicesAchievements);
        final TableInfo _existingAchievements = TableInfo.read(_db, "Achievements");
        if (! _infoAchievements.equals(_existingAchievements)) {
          throw new IllegalStateException("Migration didn't properly handle Achievements(edu.misania.tachl.mobileCMS.database.entities.AchievementEntity).\n"
                  + " Expected:\n" + _infoAchievements + "\n"
                  + " Found:\n" + _existingAchievements);
        }
        // Two columns and, on the next lines, an empty foreign-key set. A migration that added a
        // reference from this table would make the sets differ and throw.
        final HashMap<String, TableInfo.Column> _columnsAchievementCategories = new HashMap<String, TableInfo.Column>(2);
        _columnsAchievementCategories.put("CategoryId", new TableInfo.Column("CategoryId", "INTEGER", true, 1));
        _columnsAchievementCategories.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAchievementCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAchievementCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAchievementCategories = new TableInfo("AchievementCategories", _columnsAchievementCategories, _foreignKeysAchievementCategories, _indicesAchievementCategories);
        final TableInfo _existingAchievementCategories = TableInfo.read(_db, "AchievementCategories");
        if (! _infoAchievementCategories.equals(_existingAchievementCategories)) {
          throw new IllegalStateException("Migration didn't properly handle AchievementCategories(edu.misania.tachl.mobileCMS.database.entities.AchievementCategoryEntity).\n"
                  + " Expected:\n" + _infoAchievementCategories + "\n"
                  + " Found:\n" + _existingAchievementCategories);
        }
        // Single-column table: AchievementItemId as INTEGER NOT NULL and the primary key, with the
        // one foreign key to Items checked below.
        final HashMap<String, TableInfo.Column> _columnsAchievementItems = new HashMap<String, TableInfo.Column>(1);
        _columnsAchievementItems.put("AchievementItemId", new TableInfo.Column("AchievementItemId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAchievementItems = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAchievementItems.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("AchievementItemId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesAchievementItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAchievementItems = new TableInfo("AchievementItems", _columnsAchievementItems, _foreignKeysAchievementItems, _indicesAchievementItems);
        final TableInfo _existingAchievementItems = TableInfo.read(_db, "AchievementItems");
        if (! _infoAchievementItems.equals(_existingAchievementItems)) {
          throw new IllegalStateException("Migration didn't properly handle AchievementItems(edu.misania.tachl.mobileCMS.database.entities.AchievementItemEntity).\n"
                  + " Expected:\n" + _infoAchievementItems + "\n"
                  + " Found:\n" + _existingAchievementItems);
        }
        // Fourteen columns, all nullable apart from the key, paired as accept and decline button
        // settings with text, colour, font and alpha for each.
        final HashMap<String, TableInfo.Column> _columnsAgreements = new HashMap<String, TableInfo.Column>(14);
        _columnsAgreements.put("AgreementId", new TableInfo.Column("AgreementId", "INTEGER", true, 1));
        _columnsAgreements.put("Body", new TableInfo.Column("Body", "TEXT", false, 0));
        _columnsAgreements.put("AcceptText", new TableInfo.Column("AcceptText", "TEXT", false, 0));
        _columnsAgreements.put("DeclineText", new TableInfo.Column("DeclineText", "TEXT", false, 0));
        _columnsAgreements.put("AcceptButtonColor", new TableInfo.Column("AcceptButtonColor", "TEXT", false, 0));
        _columnsAgreements.put("AcceptButtonBackgroundColor", new TableInfo.Column("AcceptButtonBackgroundColor", "TEXT", false, 0));
        _columnsAgreements.put("AcceptButtonFontId", new TableInfo.Column("AcceptButtonFontId", "INTEGER", false, 0));
        _columnsAgreements.put("AcceptButtonFontSize", new TableInfo.Column("AcceptButtonFontSize", "INTEGER", false, 0));
        _columnsAgreements.put("DeclineButtonColor", new TableInfo.Column("DeclineButtonColor", "TEXT", false, 0));
        _columnsAgreements.put("DeclineButtonBackgroundColor", new TableInfo.Column("DeclineButtonBackgroundColor", "TEXT", false, 0));
        _columnsAgreements.put("DeclineButtonFontId", new TableInfo.Column("DeclineButtonFontId", "INTEGER", false, 0));
        _columnsAgreements.put("DeclineButtonFontSize", new TableInfo.Column("DeclineButtonFontSize", "INTEGER", false, 0));
        _columnsAgreements.put("AcceptButtonBackgroundAlpha", new TableInfo.Column("AcceptButtonBackgroundAlpha", "REAL", false, 0));
        _columnsAgreements.put("DeclineButtonBackgroundAlpha", new TableInfo.Column("DeclineButtonBackgroundAlpha", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgreements = new HashSet<TableInfo.ForeignKey>(1);
        // Agreements shares its key with Items just as Accordions does, so the same key-to-ItemId
        // pairing is expected.
        _foreignKeysAgreements.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("AgreementId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesAgreements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgreements = new TableInfo("Agreements", _columnsAgreements, _foreignKeysAgreements, _indicesAgreements);
        final TableInfo _existingAgreements = TableInfo.read(_db, "Agreements");
        if (! _infoAgreements.equals(_existingAgreements)) {
          throw new IllegalStateException("Migration didn't properly handle Agreements(edu.misania.tachl.mobileCMS.database.entities.AgreementEntity).\n"
                  + " Expected:\n" + _infoAgreements + "\n"
                  + " Found:\n" + _existingAgreements);
        }
        // Two-column check: the key linked to Items and a nullable Body.
        final HashMap<String, TableInfo.Column> _columnsContent = new HashMap<String, TableInfo.Column>(2);
        _columnsContent.put("ContentId", new TableInfo.Column("ContentId", "INTEGER", true, 1));
        _columnsContent.put("Body", new TableInfo.Column("Body", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContent = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysContent.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("ContentId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContent = new TableInfo("Content", _columnsContent, _foreignKeysContent, _indicesContent);
        final TableInfo _existingContent = TableInfo.read(_db, "Content");
        if (! _infoContent.equals(_existingContent)) {
          throw new IllegalStateException("Migration didn't properly handle Content(edu.misania.tachl.mobileCMS.database.entities.ContentEntity).\n"
                  + " Expected:\n" + _infoContent + "\n"
                  + " Found:\n" + _existingContent);
        }
        // Same two-column shape as Content, with Description in place of Body.
        final HashMap<String, TableInfo.Column> _columnsCustomItems = new HashMap<String, TableInfo.Column>(2);
        _columnsCustomItems.put("CustomItemId", new TableInfo.Column("CustomItemId", "INTEGER", true, 1));
        _columnsCustomItems.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomItems = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCustomItems.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("CustomItemId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesCustomItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomItems = new TableInfo("CustomItems", _columnsCustomItems, _foreignKeysCustomItems, _indicesCustomItems);
        final TableInfo _existingCustomItems = TableInfo.read(_db, "CustomItems");
        if (! _infoCustomItems.equals(_existingCustomItems)) {
          throw new IllegalStateException("Migration didn't properly handle CustomItems(edu.misania.tachl.mobileCMS.database.entities.CustomItemEntity).\n"
                  + " Expected:\n" + _infoCustomItems + "\n"
                  + " Found:\n" + _existingCustomItems);
        }
        // Twenty-six columns, and only CardId and DeckId are required. Every alpha column is
        // expected as REAL and every font size as INTEGER, so a migration changing either type
        // would fail.
        final HashMap<String, TableInfo.Column> _columnsDialogCards = new HashMap<String, TableInfo.Column>(26);
        _columnsDialogCards.put("CardId", new TableInfo.Column("CardId", "INTEGER", true, 1));
        _columnsDialogCards.put("DeckId", new TableInfo.Column("DeckId", "INTEGER", true, 0));
        _columnsDialogCards.put("FrontText", new TableInfo.Column("FrontText", "TEXT", false, 0));
        _columnsDialogCards.put("FrontImage", new TableInfo.Column("FrontImage", "TEXT", false, 0));
        _columnsDialogCards.put("FrontBody", new TableInfo.Column("FrontBody", "TEXT", false, 0));
        _columnsDialogCards.put("BackText", new TableInfo.Column("BackText", "TEXT", false, 0));
        _columnsDialogCards.put("BackImage", new TableInfo.Column("BackImage", "TEXT", false, 0));
        _columnsDialogCards.put("BackBody", new TableInfo.Column("BackBody", "TEXT", false, 0));
        _columnsDialogCards.put("FrontColor", new TableInfo.Column("FrontColor", "TEXT", false, 0));
        _columnsDialogCards.put("FrontImageAlpha", new TableInfo.Column("FrontImageAlpha", "REAL", false, 0));
        _columnsDialogCards.put("FrontBackgroundColor", new TableInfo.Column("FrontBackgroundColor", "TEXT", false, 0));
        _columnsDialogCards.put("FrontBackgroundPortraitImage", new TableInfo.Column("FrontBackgroundPortraitImage", "TEXT", false, 0));
        _columnsDialogCards.put("FrontBackgroundLandscapeImage", new TableInfo.Column("FrontBackgroundLandscapeImage", "TEXT", false, 0));
        _columnsDialogCards.put("FrontBackgroundAlpha", new TableInfo.Column("FrontBackgroundAlpha", "REAL", false, 0));
        _columnsDialogCards.put("FrontBackgroundImageAlpha", new TableInfo.Column("FrontBackgroundImageAlpha", "REAL", false, 0));
        _columnsDialogCards.put("FrontFontId", new TableInfo.Column("FrontFontId", "INTEGER", false, 0));
        _columnsDialogCards.put("FrontFontSize", new TableInfo.Column("FrontFontSize", "INTEGER", false, 0));
        _columnsDialogCards.put("BackColor", new TableInfo.Column("BackColor", "TEXT", false, 0));
        _columnsDialogCards.put("BackImageAlpha", new TableInfo.Column("BackImageAlpha", "REAL", false, 0));
        _columnsDialogCards.put("BackBackgroundColor", new TableInfo.Column("BackBackgroundColor", "TEXT", false, 0));
        _columnsDialogCards.put("BackBackgroundPortraitImage", new TableInfo.Column("BackBackgroundPortraitImage", "TEXT", false, 0));
        _columnsDialogCards.put("BackBackgroundLandscapeImage", new TableInfo.Column("BackBackgroundLandscapeImage", "TEXT", false, 0));
        _columnsDialogCards.put("BackBackgroundAlpha", new TableInfo.Column("BackBackgroundAlpha", "REAL", false, 0));
        _columnsDialogCards.put("BackBackgroundImageAlpha", new TableInfo.Column("BackBackgroundImageAlpha", "REAL", false, 0));
        _columnsDialogCards.put("BackFontId", new TableInfo.Column("BackFontId", "INTEGER", false, 0));
        _columnsDialogCards.put("BackFontSize", new TableInfo.Column("BackFontSize", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDialogCards = new HashSet<TableInfo.ForeignKey>(1);
        // Expects the card-to-deck reference, not a reference to Items, since cards reach Items
        // only through their deck.
        _foreignKeysDialogCards.add(new TableInfo.ForeignKey("DialogCardDecks", "NO ACTION", "NO ACTION", Arrays.asList("DeckId"), Arrays.asList("DeckId")));
        final HashSet<TableInfo.Index> _indicesDialogCards = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDialogCards = new TableInfo("DialogCards", _columnsDialogCards, _foreignKeysDialogCards, _indicesDialogCards);
        final TableInfo _existingDialogCards = TableInfo.read(_db, "DialogCards");
        if (! _infoDialogCards.equals(_existingDialogCards)) {
          throw new IllegalStateException("Migration didn't properly handle DialogCards(edu.misania.tachl.mobileCMS.database.entities.DialogCardEntity).\n"
                  + " Expected:\n" + _infoDialogCards + "\n"
                  + " Found:\n" + _existingDialogCards);
        }
        // Seven columns whose key is also the reference to Items; the styling columns are all
        // expected nullable.
        final HashMap<String, TableInfo.Column> _columnsDialogCardDecks = new HashMap<String, TableInfo.Column>(7);
        _columnsDialogCardDecks.put("DeckId", new TableInfo.Column("DeckId", "INTEGER", true, 1));
        _columnsDialogCardDecks.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        _columnsDialogCardDecks.put("TextColor", new TableInfo.Column("TextColor", "TEXT", false, 0));
        _columnsDialogCardDecks.put("FontId", new TableInfo.Column("FontId", "INTEGER", false, 0));
        _columnsDialogCardDecks.put("FontSize", new TableInfo.Column("FontSize", "INTEGER", false, 0));
        _columnsDialogCardDecks.put("BackgroundColor", new TableInfo.Column("BackgroundColor", "TEXT", false, 0));
        _columnsDialogCardDecks.put("BackgroundAlpha", new TableInfo.Column("BackgroundAlpha", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDialogCardDecks = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDialogCardDecks.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("DeckId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesDialogCardDecks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDialogCardDecks = new TableInfo("DialogCardDecks", _columnsDialogCardDecks, _foreignKeysDialogCardDecks, _indicesDialogCardDecks);
        final TableInfo _existingDialogCardDecks = TableInfo.read(_db, "DialogCardDecks");
        if (! _infoDialogCardDecks.equals(_existingDialogCardDecks)) {
          throw new IllegalStateException("Migration didn't properly handle DialogCardDecks(edu.misania.tachl.mobileCMS.database.entities.DialogCardDeckEntity).\n"
                  + " Expected:\n" + _infoDialogCardDecks + "\n"
                  + " Found:\n" + _existingDialogCardDecks);
        }
        // Twenty-five expected columns, none required apart from FormId; the title, label, field,
        // button and validation styling groups all have to survive a migration unchanged.
        final HashMap<String, TableInfo.Column> _columnsForms = new HashMap<String, TableInfo.Column>(25);
        _columnsForms.put("FormId", new TableInfo.Column("FormId", "INTEGER", true, 1));
        _columnsForms.put("Title", new TableInfo.Column("Title", "TEXT", false, 0));
        _columnsForms.put("Body", new TableInfo.Column("Body", "TEXT", false, 0));
        _columnsForms.put("ButtonText", new TableInfo.Column("ButtonText", "TEXT", false, 0));
        _columnsForms.put("BackgroundColor", new TableInfo.Column("BackgroundColor", "TEXT", false, 0));
        _columnsForms.put("TitleColor", new TableInfo.Column("TitleColor", "TEXT", false, 0));
        _columnsForms.put("TitleFontId", new TableInfo.Column("TitleFontId", "INTEGER", false, 0));
        _columnsForms.put("TitleFontSize", new TableInfo.Column("TitleFontSize", "INTEGER", false, 0));
        _columnsForms.put("LabelColor", new TableInfo.Column("LabelColor", "TEXT", false, 0));
        _columnsForms.put("LabelFontId", new TableInfo.Column("LabelFontId", "INTEGER", false, 0));
        _columnsForms.put("LabelFontSize", new TableInfo.Column("LabelFontSize", "INTEGER", false, 0));
        _columnsForms.put("FieldColor", new TableInfo.Column("FieldColor", "TEXT", false, 0));
        _columnsForms.put("FieldFontId", new TableInfo.Column("FieldFontId", "INTEGER", false, 0));
        _columnsForms.put("FieldFontSize", new TableInfo.Column("FieldFontSize", "INTEGER", false, 0));
        _columnsForms.put("ButtonColor", new TableInfo.Column("ButtonColor", "TEXT", false, 0));
        _columnsForms.put("ButtonBackgroundColor", new TableInfo.Column("ButtonBackgroundColor", "TEXT", false, 0));
        _columnsForms.put("ButtonFontId", new TableInfo.Column("ButtonFontId", "INTEGER", false, 0));
        _columnsForms.put("ButtonFontSize", new TableInfo.Column("ButtonFontSize", "INTEGER", false, 0));
        _columnsForms.put("ValidationColor", new TableInfo.Column("ValidationColor", "TEXT", false, 0));
        _columnsForms.put("ValidationBackgroundColor", new TableInfo.Column("ValidationBackgroundColor", "TEXT", false, 0));
        _columnsForms.put("ValidationFontId", new TableInfo.Column("ValidationFontId", "INTEGER", false, 0));
        _columnsForms.put("ValidationFontSize", new TableInfo.Column("ValidationFontSize", "INTEGER", false, 0));
        _columnsForms.put("BackgroundAlpha", new TableInfo.Column("BackgroundAlpha", "REAL", false, 0));
        _columnsForms.put("ButtonBackgroundAlpha", new TableInfo.Column("ButtonBackgroundAlpha", "REAL", false, 0));
        _columnsForms.put("ValidationBackgroundAlpha", new TableInfo.Column("ValidationBackgroundAlpha", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForms = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysForms.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("FormId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesForms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForms = new TableInfo("Forms", _columnsForms, _foreignKeysForms, _indicesForms);
        final TableInfo _existingForms = TableInfo.read(_db, "Forms");
        if (! _infoForms.equals(_existingForms)) {
          throw new IllegalStateException("Migration didn't properly handle Forms(edu.misania.tachl.mobileCMS.database.entities.FormEntity).\n"
                  + " Expected:\n" + _infoForms + "\n"
                  + " Found:\n" + _existingForms);
        }
        // Ten columns, seven of which are NOT NULL: FieldId, FormId, FieldTypeId, FieldOrder,
        // Required, Deleted and Persistent. A migration that relaxed any of them to nullable fails
        // this check.
        final HashMap<String, TableInfo.Column> _columnsFormFields = new HashMap<String, TableInfo.Column>(10);
        _columnsFormFields.put("FieldId", new TableInfo.Column("FieldId", "INTEGER", true, 1));
        _columnsFormFields.put("FormId", new TableInfo.Column("FormId", "INTEGER", true, 0));
        _columnsFormFields.put("FieldTypeId", new TableInfo.Column("FieldTypeId", "INTEGER", true, 0));
        _columnsFormFields.put("FieldOrder", new TableInfo.Column("FieldOrder", "INTEGER", true, 0));
        _columnsFormFields.put("Label", new TableInfo.Column("Label", "TEXT", false, 0));
        _columnsFormFields.put("ButtonText", new TableInfo.Column("ButtonText", "TEXT", false, 0));
        _columnsFormFields.put("FileType", new TableInfo.Column("FileType", "INTEGER", false, 0));
        _columnsFormFields.put("Required", new TableInfo.Column("Required", "INTEGER", true, 0));
        _columnsFormFields.put("Deleted", new TableInfo.Column("Deleted", "INTEGER", true, 0));
        _columnsFormFields.put("Persistent", new TableInfo.Column("Persistent", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormFields = new HashSet<TableInfo.ForeignKey>(1);
        // Fields are expected to reference Forms by FormId, linking each field to a form rather
        // than directly to an item.
        _foreignKeysFormFields.add(new TableInfo.ForeignKey("Forms", "NO ACTION", "NO ACTION", Arrays.asList("FormId"), Arrays.asList("FormId")));
        final HashSet<TableInfo.Index> _indicesFormFields = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormFields = new TableInfo("FormFields", _columnsFormFields, _foreignKeysFormFields, _indicesFormFields);
        final TableInfo _existingFormFields = TableInfo.read(_db, "FormFields");
        if (! _infoFormFields.equals(_existingFormFields)) {
          throw new IllegalStateException("Migration didn't properly handle FormFields(edu.misania.tachl.mobileCMS.database.entities.FormFieldEntity).\n"
                  + " Expected:\n" + _infoFormFields + "\n"
                  + " Found:\n" + _existingFormFields);
        }
        // Six columns; OptionValue, OptionOrder and Deleted are required alongside the key and
        // FieldId.
        final HashMap<String, TableInfo.Column> _columnsFormFieldOptions = new HashMap<String, TableInfo.Column>(6);
        _columnsFormFieldOptions.put("OptionId", new TableInfo.Column("OptionId", "INTEGER", true, 1));
        _columnsFormFieldOptions.put("FieldId", new TableInfo.Column("FieldId", "INTEGER", true, 0));
        _columnsFormFieldOptions.put("OptionText", new TableInfo.Column("OptionText", "TEXT", false, 0));
        _columnsFormFieldOptions.put("OptionValue", new TableInfo.Column("OptionValue", "INTEGER", true, 0));
        _columnsFormFieldOptions.put("OptionOrder", new TableInfo.Column("OptionOrder", "INTEGER", true, 0));
        _columnsFormFieldOptions.put("Deleted", new TableInfo.Column("Deleted", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormFieldOptions = new HashSet<TableInfo.ForeignKey>(1);
        // Options must reference FormFields through FieldId.
        _foreignKeysFormFieldOptions.add(new TableInfo.ForeignKey("FormFields", "NO ACTION", "NO ACTION", Arrays.asList("FieldId"), Arrays.asList("FieldId")));
        final HashSet<TableInfo.Index> _indicesFormFieldOptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormFieldOptions = new TableInfo("FormFieldOptions", _columnsFormFieldOptions, _foreignKeysFormFieldOptions, _indicesFormFieldOptions);
        final TableInfo _existingFormFieldOptions = TableInfo.read(_db, "FormFieldOptions");
        if (! _infoFormFieldOptions.equals(_existingFormFieldOptions)) {
          throw new IllegalStateException("Migration didn't properly handle FormFieldOptions(edu.misania.tachl.mobileCMS.database.entities.FormFieldOptionEntity).\n"
                  + " Expected:\n" + _infoFormFieldOptions + "\n"
                  + " Found:\n" + _existingFormFieldOptions);
        }
        // Thirty-one columns, with ItemTypeId and Deleted the only required ones besides the key.
        final HashMap<String, TableInfo.Column> _columnsItems = new HashMap<String, TableInfo.Column>(31);
        _columnsItems.put("ItemId", new TableInfo.Column("ItemId", "INTEGER", true, 1));
        _columnsItems.put("ItemTypeId", new TableInfo.Column("ItemTypeId", "INTEGER", true, 0));
        _columnsItems.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsItems.put("TemplateId", new TableInfo.Column("TemplateId", "INTEGER", false, 0));
        _columnsItems.put("HeaderTitle", new TableInfo.Column("HeaderTitle", "TEXT", false, 0));
        _columnsItems.put("HeaderImage", new TableInfo.Column("HeaderImage", "TEXT", false, 0));
        _columnsItems.put("HeaderFontId", new TableInfo.Column("HeaderFontId", "INTEGER", false, 0));
        _columnsItems.put("HeaderFontSize", new TableInfo.Column("HeaderFontSize", "INTEGER", false, 0));
        _columnsItems.put("HeaderColor", new TableInfo.Column("HeaderColor", "TEXT", false, 0));
        _columnsItems.put("HeaderBackgroundColor", new TableInfo.Column("HeaderBackgroundColor", "TEXT", false, 0));
        _columnsItems.put("HeaderBackgroundImage", new TableInfo.Column("HeaderBackgroundImage", "TEXT", false, 0));
        _columnsItems.put("HeaderBackgroundAlpha", new TableInfo.Column("HeaderBackgroundAlpha", "REAL", false, 0));
        _columnsItems.put("HeaderBackgroundImageAlpha", new TableInfo.Column("HeaderBackgroundImageAlpha", "REAL", false, 0));
        _columnsItems.put("HeaderEffect", new TableInfo.Column("HeaderEffect", "INTEGER", false, 0));
        _columnsItems.put("BackButtonType", new TableInfo.Column("BackButtonType", "INTEGER", false, 0));
        _columnsItems.put("BackButtonColor", new TableInfo.Column("BackButtonColor", "TEXT", false, 0));
        _columnsItems.put("BackButtonBackgroundColor", new TableInfo.Column("BackButtonBackgroundColor", "TEXT", false, 0));
        _columnsItems.put("BackButtonBackgroundAlpha", new TableInfo.Column("BackButtonBackgroundAlpha", "REAL", false, 0));
        _columnsItems.put("BodyFontId", new TableInfo.Column("BodyFontId", "INTEGER", false, 0));
        _columnsItems.put("BodyFontSize", new TableInfo.Column("BodyFontSize", "INTEGER", false, 0));
        _columnsItems.put("BodyColor", new TableInfo.Column("BodyColor", "TEXT", false, 0));
        _columnsItems.put("BodyBackgroundColor", new TableInfo.Column("BodyBackgroundColor", "TEXT", false, 0));
        _columnsItems.put("BodyBackgroundPortraitImage", new TableInfo.Column("BodyBackgroundPortraitImage", "TEXT", false, 0));
        _columnsItems.put("BodyBackgroundLandscapeImage", new TableInfo.Column("BodyBackgroundLandscapeImage", "TEXT", false, 0));
        _columnsItems.put("BodyBackgroundAlpha", new TableInfo.Column("BodyBackgroundAlpha", "REAL", false, 0));
        _columnsItems.put("BodyBackgroundImageAlpha", new TableInfo.Column("BodyBackgroundImageAlpha", "REAL", false, 0));
        _columnsItems.put("CreatedDateUTC", new TableInfo.Column("CreatedDateUTC", "INTEGER", false, 0));
        _columnsItems.put("CreatedById", new TableInfo.Column("CreatedById", "TEXT", false, 0));
        _columnsItems.put("LastUpdatedDateUTC", new TableInfo.Column("LastUpdatedDateUTC", "INTEGER", false, 0));
        _columnsItems.put("LastUpdatedById", new TableInfo.Column("LastUpdatedById", "TEXT", false, 0));
        _columnsItems.put("Deleted", new TableInfo.Column("Deleted", "INTEGER", true, 0));
        // Items is expected to have no foreign keys at all, so any reference a migration added
        // here would fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItems = new TableInfo("Items", _columnsItems, _foreignKeysItems, _indicesItems);
        final TableInfo _existingItems = TableInfo.read(_db, "Items");
        if (! _infoItems.equals(_existingItems)) {
          throw new IllegalStateException("Migration didn't properly handle Items(edu.misania.tachl.mobileCMS.database.entities.ItemEntity).\n"
                  + " Expected:\n" + _infoItems + "\n"
                  + " Found:\n" + _existingItems);
        }
        // Eight columns: LogicId, ItemId, EventId and ActionId are required, while Expression,
        // Components, TargetItemId and SelectedMenuItemId may be null.
        final HashMap<String, TableInfo.Column> _columnsItemLogic = new HashMap<String, TableInfo.Column>(8);
        _columnsItemLogic.put("LogicId", new TableInfo.Column("LogicId", "INTEGER", true, 1));
        _columnsItemLogic.put("ItemId", new TableInfo.Column("ItemId", "INTEGER", true, 0));
        _columnsItemLogic.put("EventId", new TableInfo.Column("EventId", "INTEGER", true, 0));
        _columnsItemLogic.put("ActionId", new TableInfo.Column("ActionId", "INTEGER", true, 0));
        _columnsItemLogic.put("Expression", new TableInfo.Column("Expression", "TEXT", false, 0));
        _columnsItemLogic.put("Components", new TableInfo.Column("Components", "TEXT", false, 0));
        _columnsItemLogic.put("TargetItemId", new TableInfo.Column("TargetItemId", "INTEGER", false, 0));
        _columnsItemLogic.put("SelectedMenuItemId", new TableInfo.Column("SelectedMenuItemId", "INTEGER", false, 0));
        // Three foreign keys are expected. Because they sit in a set their order is irrelevant,
        // but all three must be present: two to Items from different local columns, and one to
        // MenuItems.
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemLogic = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysItemLogic.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("ItemId"), Arrays.asList("ItemId")));
        _foreignKeysItemLogic.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("TargetItemId"), Arrays.asList("ItemId")));
        _foreignKeysItemLogic.add(new TableInfo.ForeignKey("MenuItems", "NO ACTION", "NO ACTION", Arrays.asList("SelectedMenuItemId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesItemLogic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemLogic = new TableInfo("ItemLogic", _columnsItemLogic, _foreignKeysItemLogic, _indicesItemLogic);
        final TableInfo _existingItemLogic = TableInfo.read(_db, "ItemLogic");
        if (! _infoItemLogic.equals(_existingItemLogic)) {
          throw new IllegalStateException("Migration didn't properly handle ItemLogic(edu.misania.tachl.mobileCMS.database.entities.ItemLogicEntity).\n"
                  + " Expected:\n" + _infoItemLogic + "\n"
                  + " Found:\n" + _existingItemLogic);
        }
        // Sixteen columns. The required set is NavigationId, TemplateId, TargetItemId and
        // Priority.
        final HashMap<String, TableInfo.Column> _columnsItemNavigation = new HashMap<String, TableInfo.Column>(16);
        _columnsItemNavigation.put("NavigationId", new TableInfo.Column("NavigationId", "INTEGER", true, 1));
        // ItemId is expected nullable here, unlike the required ItemId in ItemLogic; making it NOT
        // NULL in a migration would fail this check.
        _columnsItemNavigation.put("ItemId", new TableInfo.Column("ItemId", "INTEGER", false, 0));
        _columnsItemNavigation.put("TemplateId", new TableInfo.Column("TemplateId", "INTEGER", true, 0));
        _columnsItemNavigation.put("TargetItemId", new TableInfo.Column("TargetItemId", "INTEGER", true, 0));
        _columnsItemNavigation.put("Priority", new TableInfo.Column("Priority", "INTEGER", true, 0));
        _columnsItemNavigation.put("LogicExpression", new TableInfo.Column("LogicExpression", "TEXT", false, 0));
        _columnsItemNavigation.put("LogicComponents", new TableInfo.Column("LogicComponents", "TEXT", false, 0));
        _columnsItemNavigation.put("NavigationTypeId", new TableInfo.Column("NavigationTypeId", "INTEGER", false, 0));
        _columnsItemNavigation.put("TransitionTypeId", new TableInfo.Column("TransitionTypeId", "INTEGER", false, 0));
        _columnsItemNavigation.put("ButtonText", new TableInfo.Column("ButtonText", "TEXT", false, 0));
        _columnsItemNavigation.put("ButtonImage", new TableInfo.Column("ButtonImage", "TEXT", false, 0));
        _columnsItemNavigation.put("ButtonFontId", new TableInfo.Column("ButtonFontId", "INTEGER", false, 0));
        _columnsItemNavigation.put("ButtonFontSize", new TableInfo.Column("ButtonFontSize", "INTEGER", false, 0));
        _columnsItemNavigation.put("ButtonColor", new TableInfo.Column("ButtonColor", "TEXT", false, 0));
        _columnsItemNavigation.put("ButtonBackgroundColor", new TableInfo.Column("ButtonBackgroundColor", "TEXT", false, 0));
        _columnsItemNavigation.put("SelectedMenuItemId", new TableInfo.Column("SelectedMenuItemId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemNavigation = new HashSet<TableInfo.ForeignKey>(3);
        // Same three-reference pattern as ItemLogic: source and target to Items, and the selected
        // menu entry to MenuItems.
        _foreignKeysItemNavigation.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("ItemId"), Arrays.asList("ItemId")));
        _foreignKeysItemNavigation.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("TargetItemId"), Arrays.asList("ItemId")));
        _foreignKeysItemNavigation.add(new TableInfo.ForeignKey("MenuItems", "NO ACTION", "NO ACTION", Arrays.asList("SelectedMenuItemId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesItemNavigation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemNavigation = new TableInfo("ItemNavigation", _columnsItemNavigation, _foreignKeysItemNavigation, _indicesItemNavigation);
        final TableInfo _existingItemNavigation = TableInfo.read(_db, "ItemNavigation");
        if (! _infoItemNavigation.equals(_existingItemNavigation)) {
          throw new IllegalStateException("Migration didn't properly handle ItemNavigation(edu.misania.tachl.mobileCMS.database.entities.ItemNavigationEntity).\n"
                  + " Expected:\n" + _infoItemNavigation + "\n"
                  + " Found:\n" + _existingItemNavigation);
        }
        // Four columns and, below, empty foreign-key and index sets, matching the standalone
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLevels = new HashMap<String, TableInfo.Column>(4);
        _columnsLevels.put("LevelId", new TableInfo.Column("LevelId", "INTEGER", true, 1));
        _columnsLevels.put("LevelNumber", new TableInfo.Column("LevelNumber", "INTEGER", true, 0));
        _columnsLevels.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsLevels.put("Points", new TableInfo.Column("Points", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLevels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLevels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLevels = new TableInfo("Levels", _columnsLevels, _foreignKeysLevels, _indicesLevels);
        final TableInfo _existingLevels = TableInfo.read(_db, "Levels");
        if (! _infoLevels.equals(_existingLevels)) {
          throw new IllegalStateException("Migration didn't properly handle Levels(edu.misania.tachl.mobileCMS.database.entities.LevelEntity).\n"
                  + " Expected:\n" + _infoLevels + "\n"
                  + " Found:\n" + _existingLevels);
        }
        // One-column table, keyed by GameId, which must point to Items.
        final HashMap<String, TableInfo.Column> _columnsMemoryGames = new HashMap<String, TableInfo.Column>(1);
        _columnsMemoryGames.put("GameId", new TableInfo.Column("GameId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemoryGames = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMemoryGames.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("GameId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesMemoryGames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemoryGames = new TableInfo("MemoryGames", _columnsMemoryGames, _foreignKeysMemoryGames, _indicesMemoryGames);
        final TableInfo _existingMemoryGames = TableInfo.read(_db, "MemoryGames");
        if (! _infoMemoryGames.equals(_existingMemoryGames)) {
          throw new IllegalStateException("Migration didn't properly handle MemoryGames(edu.misania.tachl.mobileCMS.database.entities.MemoryGameEntity).\n"
                  + " Expected:\n" + _infoMemoryGames + "\n"
                  + " Found:\n" + _existingMemoryGames);
        }
        // Twenty-three columns; IsBodyAttributable and TintIcon are the only required ones apart
        // from MenuId.
        final HashMap<String, TableInfo.Column> _columnsMenus = new HashMap<String, TableInfo.Column>(23);
        _columnsMenus.put("MenuId", new TableInfo.Column("MenuId", "INTEGER", true, 1));
        _columnsMenus.put("MenuImage", new TableInfo.Column("MenuImage", "TEXT", false, 0));
        _columnsMenus.put("TitleColor", new TableInfo.Column("TitleColor", "TEXT", false, 0));
        _columnsMenus.put("SelectedTitleColor", new TableInfo.Column("SelectedTitleColor", "TEXT", false, 0));
        _columnsMenus.put("TitleFontId", new TableInfo.Column("TitleFontId", "INTEGER", false, 0));
        _columnsMenus.put("TitleFontSize", new TableInfo.Column("TitleFontSize", "INTEGER", false, 0));
        _columnsMenus.put("DetailColor", new TableInfo.Column("DetailColor", "TEXT", false, 0));
        _columnsMenus.put("DetailFontId", new TableInfo.Column("DetailFontId", "INTEGER", false, 0));
        _columnsMenus.put("DetailFontSize", new TableInfo.Column("DetailFontSize", "INTEGER", false, 0));
        _columnsMenus.put("IconColor", new TableInfo.Column("IconColor", "TEXT", false, 0));
        _columnsMenus.put("SelectedIconColor", new TableInfo.Column("SelectedIconColor", "TEXT", false, 0));
        _columnsMenus.put("BackgroundColor", new TableInfo.Column("BackgroundColor", "TEXT", false, 0));
        _columnsMenus.put("SelectedBackgroundColor", new TableInfo.Column("SelectedBackgroundColor", "TEXT", false, 0));
        _columnsMenus.put("BackgroundImage", new TableInfo.Column("BackgroundImage", "TEXT", false, 0));
        _columnsMenus.put("SelectedBackgroundImage", new TableInfo.Column("SelectedBackgroundImage", "TEXT", false, 0));
        _columnsMenus.put("SeparatorType", new TableInfo.Column("SeparatorType", "INTEGER", false, 0));
        _columnsMenus.put("SeparatorColor", new TableInfo.Column("SeparatorColor", "TEXT", false, 0));
        _columnsMenus.put("SelectedDetailColor", new TableInfo.Column("SelectedDetailColor", "TEXT", false, 0));
        _columnsMenus.put("Body", new TableInfo.Column("Body", "TEXT", false, 0));
        _columnsMenus.put("BackgroundAlpha", new TableInfo.Column("BackgroundAlpha", "REAL", false, 0));
        _columnsMenus.put("SelectedBackgroundAlpha", new TableInfo.Column("SelectedBackgroundAlpha", "REAL", false, 0));
        _columnsMenus.put("IsBodyAttributable", new TableInfo.Column("IsBodyAttributable", "INTEGER", true, 0));
        _columnsMenus.put("TintIcon", new TableInfo.Column("TintIcon", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenus = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMenus.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("MenuId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesMenus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenus = new TableInfo("Menus", _columnsMenus, _foreignKeysMenus, _indicesMenus);
        final TableInfo _existingMenus = TableInfo.read(_db, "Menus");
        if (! _infoMenus.equals(_existingMenus)) {
          throw new IllegalStateException("Migration didn't properly handle Menus(edu.misania.tachl.mobileCMS.database.entities.MenuEntity).\n"
                  + " Expected:\n" + _infoMenus + "\n"
                  + " Found:\n" + _existingMenus);
        }
        // Seventeen columns. The key ItemId, MenuId, ActionId and ItemOrder are required.
        final HashMap<String, TableInfo.Column> _columnsMenuItems = new HashMap<String, TableInfo.Column>(17);
        _columnsMenuItems.put("ItemId", new TableInfo.Column("ItemId", "INTEGER", true, 1));
        _columnsMenuItems.put("MenuId", new TableInfo.Column("MenuId", "INTEGER", true, 0));
        _columnsMenuItems.put("ItemText", new TableInfo.Column("ItemText", "TEXT", false, 0));
        _columnsMenuItems.put("ItemImage", new TableInfo.Column("ItemImage", "TEXT", false, 0));
        _columnsMenuItems.put("DetailText", new TableInfo.Column("DetailText", "TEXT", false, 0));
        _columnsMenuItems.put("ActionId", new TableInfo.Column("ActionId", "INTEGER", true, 0));
        _columnsMenuItems.put("TargetItemId", new TableInfo.Column("TargetItemId", "INTEGER", false, 0));
        _columnsMenuItems.put("SelectedMenuItemId", new TableInfo.Column("SelectedMenuItemId", "INTEGER", false, 0));
        _columnsMenuItems.put("ItemOrder", new TableInfo.Column("ItemOrder", "INTEGER", true, 0));
        _columnsMenuItems.put("ShapeType", new TableInfo.Column("ShapeType", "INTEGER", false, 0));
        _columnsMenuItems.put("Coordinates", new TableInfo.Column("Coordinates", "TEXT", false, 0));
        _columnsMenuItems.put("LogicExpression", new TableInfo.Column("LogicExpression", "TEXT", false, 0));
        _columnsMenuItems.put("LogicComponents", new TableInfo.Column("LogicComponents", "TEXT", false, 0));
        _columnsMenuItems.put("BackgroundColor", new TableInfo.Column("BackgroundColor", "TEXT", false, 0));
        _columnsMenuItems.put("BackgroundAlpha", new TableInfo.Column("BackgroundAlpha", "REAL", false, 0));
        _columnsMenuItems.put("NavigationTypeId", new TableInfo.Column("NavigationTypeId", "INTEGER", false, 0));
        _columnsMenuItems.put("TransitionTypeId", new TableInfo.Column("TransitionTypeId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuItems = new HashSet<TableInfo.ForeignKey>(1);
        // Only one foreign key is expected, to Menus, so a migration that constrained TargetItemId
        // or SelectedMenuItemId in this table would fail the check.
        _foreignKeysMenuItems.add(new TableInfo.ForeignKey("Menus", "NO ACTION", "NO ACTION", Arrays.asList("MenuId"), Arrays.asList("MenuId")));
        final HashSet<TableInfo.Index> _indicesMenuItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuItems = new TableInfo("MenuItems", _columnsMenuItems, _foreignKeysMenuItems, _indicesMenuItems);
        final TableInfo _existingMenuItems = TableInfo.read(_db, "MenuItems");
        if (! _infoMenuItems.equals(_existingMenuItems)) {
          throw new IllegalStateException("Migration didn't properly handle MenuItems(edu.misania.tachl.mobileCMS.database.entities.MenuItemEntity).\n"
                  + " Expected:\n" + _infoMenuItems + "\n"
                  + " Found:\n" + _existingMenuItems);
        }
        // Three columns: the key shared with Items, then Name and MessageText, both nullable.
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(3);
        _columnsMessages.put("MessageId", new TableInfo.Column("MessageId", "INTEGER", true, 1));
        _columnsMessages.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsMessages.put("MessageText", new TableInfo.Column("MessageText", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessages.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("MessageId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("Messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "Messages");
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle Messages(edu.misania.tachl.mobileCMS.database.entities.MessageEntity).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // Key-only table; the single foreign key below ties PagerId to Items.
        final HashMap<String, TableInfo.Column> _columnsPagers = new HashMap<String, TableInfo.Column>(1);
        _columnsPagers.put("PagerId", new TableInfo.Column("PagerId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPagers = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPagers.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("PagerId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesPagers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPagers = new TableInfo("Pagers", _columnsPagers, _foreignKeysPagers, _indicesPagers);
        final TableInfo _existingPagers = TableInfo.read(_db, "Pagers");
        if (! _infoPagers.equals(_existingPagers)) {
          throw new IllegalStateException("Migration didn't properly handle Pagers(edu.misania.tachl.mobileCMS.database.entities.PagerEntity).\n"
                  + " Expected:\n" + _infoPagers + "\n"
                  + " Found:\n" + _existingPagers);
        }
        // Five columns; the key ItemId, PagerId and ItemOrder are required, and BackgroundImage
        // and Body are nullable.
        final HashMap<String, TableInfo.Column> _columnsPagerItems = new HashMap<String, TableInfo.Column>(5);
        _columnsPagerItems.put("ItemId", new TableInfo.Column("ItemId", "INTEGER", true, 1));
        _columnsPagerItems.put("PagerId", new TableInfo.Column("PagerId", "INTEGER", true, 0));
        _columnsPagerItems.put("Body", new TableInfo.Column("Body", "TEXT", false, 0));
        _columnsPagerItems.put("ItemOrder", new TableInfo.Column("ItemOrder", "INTEGER", true, 0));
        _columnsPagerItems.put("BackgroundImage", new TableInfo.Column("BackgroundImage", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPagerItems = new HashSet<TableInfo.ForeignKey>(1);
        // Pages must reference Pagers, not Items, through PagerId.
        _foreignKeysPagerItems.add(new TableInfo.ForeignKey("Pagers", "NO ACTION", "NO ACTION", Arrays.asList("PagerId"), Arrays.asList("PagerId")));
        final HashSet<TableInfo.Index> _indicesPagerItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPagerItems = new TableInfo("PagerItems", _columnsPagerItems, _foreignKeysPagerItems, _indicesPagerItems);
        final TableInfo _existingPagerItems = TableInfo.read(_db, "PagerItems");
        if (! _infoPagerItems.equals(_existingPagerItems)) {
          throw new IllegalStateException("Migration didn't properly handle PagerItems(edu.misania.tachl.mobileCMS.database.entities.PagerItemEntity).\n"
                  + " Expected:\n" + _infoPagerItems + "\n"
                  + " Found:\n" + _existingPagerItems);
        }
        // Forty expected columns, only QuizId and AllowRestart NOT NULL; the correct and incorrect
        // feedback groups each carry text, colour, background colour, alpha, font id and font
        // size.
        final HashMap<String, TableInfo.Column> _columnsQuizzes = new HashMap<String, TableInfo.Column>(40);
        _columnsQuizzes.put("QuizId", new TableInfo.Column("QuizId", "INTEGER", true, 1));
        _columnsQuizzes.put("ListColor", new TableInfo.Column("ListColor", "TEXT", false, 0));
        _columnsQuizzes.put("ListBackgroundColor", new TableInfo.Column("ListBackgroundColor", "TEXT", false, 0));
        _columnsQuizzes.put("ListFontId", new TableInfo.Column("ListFontId", "INTEGER", false, 0));
        _columnsQuizzes.put("ListFontSize", new TableInfo.Column("ListFontSize", "INTEGER", false, 0));
        _columnsQuizzes.put("SelectedColor", new TableInfo.Column("SelectedColor", "TEXT", false, 0));
        _columnsQuizzes.put("SelectedBackgroundColor", new TableInfo.Column("SelectedBackgroundColor", "TEXT", false, 0));
        _columnsQuizzes.put("SelectedFontId", new TableInfo.Column("SelectedFontId", "INTEGER", false, 0));
        _columnsQuizzes.put("SelectedFontSize", new TableInfo.Column("SelectedFontSize", "INTEGER", false, 0));
        _columnsQuizzes.put("SelectedIconType", new TableInfo.Column("SelectedIconType", "INTEGER", false, 0));
        _columnsQuizzes.put("SelectedIconColor", new TableInfo.Column("SelectedIconColor", "TEXT", false, 0));
        _columnsQuizzes.put("ButtonColor", new TableInfo.Column("ButtonColor", "TEXT", false, 0));
        _columnsQuizzes.put("ButtonBackgroundColor", new TableInfo.Column("ButtonBackgroundColor", "TEXT", false, 0));
        _columnsQuizzes.put("ButtonFontId", new TableInfo.Column("ButtonFontId", "INTEGER", false, 0));
        _columnsQuizzes.put("ButtonFontSize", new TableInfo.Column("ButtonFontSize", "INTEGER", false, 0));
        _columnsQuizzes.put("ProgressBarColor", new TableInfo.Column("ProgressBarColor", "TEXT", false, 0));
        _columnsQuizzes.put("ProgressBarBackgroundColor", new TableInfo.Column("ProgressBarBackgroundColor", "TEXT", false, 0));
        _columnsQuizzes.put("TooltipColor", new TableInfo.Column("TooltipColor", "TEXT", false, 0));
        _columnsQuizzes.put("TooltipBackgroundColor", new TableInfo.Column("TooltipBackgroundColor", "TEXT", false, 0));
        _columnsQuizzes.put("TooltipFontId", new TableInfo.Column("TooltipFontId", "INTEGER", false, 0));
        _columnsQuizzes.put("TooltipFontSize", new TableInfo.Column("TooltipFontSize", "INTEGER", false, 0));
        _columnsQuizzes.put("AllowRestart", new TableInfo.Column("AllowRestart", "INTEGER", true, 0));
        _columnsQuizzes.put("ListBackgroundAlpha", new TableInfo.Column("ListBackgroundAlpha", "REAL", false, 0));
        _columnsQuizzes.put("SelectedBackgroundAlpha", new TableInfo.Column("SelectedBackgroundAlpha", "REAL", false, 0));
        _columnsQuizzes.put("ButtonBackgroundAlpha", new TableInfo.Column("ButtonBackgroundAlpha", "REAL", false, 0));
        _columnsQuizzes.put("ProgressBarBackgroundAlpha", new TableInfo.Column("ProgressBarBackgroundAlpha", "REAL", false, 0));
        _columnsQuizzes.put("TooltipBackgroundAlpha", new TableInfo.Column("TooltipBackgroundAlpha", "REAL", false, 0));
        _columnsQuizzes.put("CorrectFeedback", new TableInfo.Column("CorrectFeedback", "TEXT", false, 0));
        _columnsQuizzes.put("IncorrectFeedback", new TableInfo.Column("IncorrectFeedback", "TEXT", false, 0));
        _columnsQuizzes.put("CorrectFeedbackColor", new TableInfo.Column("CorrectFeedbackColor", "TEXT", false, 0));
        _columnsQuizzes.put("CorrectFeedbackBackgroundColor", new TableInfo.Column("CorrectFeedbackBackgroundColor", "TEXT", false, 0));
        _columnsQuizzes.put("CorrectFeedbackBackgroundAlpha", new TableInfo.Column("CorrectFeedbackBackgroundAlpha", "REAL", false, 0));
        _columnsQuizzes.put("CorrectFeedbackFontId", new TableInfo.Column("CorrectFeedbackFontId", "INTEGER", false, 0));
        _columnsQuizzes.put("CorrectFeedbackFontSize", new TableInfo.Column("CorrectFeedbackFontSize", "INTEGER", false, 0));
        _columnsQuizzes.put("IncorrectFeedbackColor", new TableInfo.Column("IncorrectFeedbackColor", "TEXT", false, 0));
        _columnsQuizzes.put("IncorrectFeedbackBackgroundColor", new TableInfo.Column("IncorrectFeedbackBackgroundColor", "TEXT", false, 0));
        _columnsQuizzes.put("IncorrectFeedbackBackgroundAlpha", new TableInfo.Column("IncorrectFeedbackBackgroundAlpha", "REAL", false, 0));
        _columnsQuizzes.put("IncorrectFeedbackFontId", new TableInfo.Column("IncorrectFeedbackFontId", "INTEGER", false, 0));
        _columnsQuizzes.put("IncorrectFeedbackFontSize", new TableInfo.Column("IncorrectFeedbackFontSize", "INTEGER", false, 0));
        _columnsQuizzes.put("SeparatorColor", new TableInfo.Column("SeparatorColor", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuizzes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysQuizzes.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("QuizId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesQuizzes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizzes = new TableInfo("Quizzes", _columnsQuizzes, _foreignKeysQuizzes, _indicesQuizzes);
        final TableInfo _existingQuizzes = TableInfo.read(_db, "Quizzes");
        if (! _infoQuizzes.equals(_existingQuizzes)) {
          throw new IllegalStateException("Migration didn't properly handle Quizzes(edu.misania.tachl.mobileCMS.database.entities.QuizEntity).\n"
                  + " Expected:\n" + _infoQuizzes + "\n"
                  + " Found:\n" + _existingQuizzes);
        }
        // Two columns: the key linked to Items and a nullable Url.
        final HashMap<String, TableInfo.Column> _columnsResources = new HashMap<String, TableInfo.Column>(2);
        _columnsResources.put("ResourceId", new TableInfo.Column("ResourceId", "INTEGER", true, 1));
        _columnsResources.put("Url", new TableInfo.Column("Url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResources = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysResources.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("ResourceId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesResources = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResources = new TableInfo("Resources", _columnsResources, _foreignKeysResources, _indicesResources);
        final TableInfo _existingResources = TableInfo.read(_db, "Resources");
        if (! _infoResources.equals(_existingResources)) {
          throw new IllegalStateException("Migration didn't properly handle Resources(edu.misania.tachl.mobileCMS.database.entities.ResourceEntity).\n"
                  + " Expected:\n" + _infoResources + "\n"
                  + " Found:\n" + _existingResources);
        }
        // Thirty-four columns. AllowRestart and AutoSubmit are required, and the feedback group
        // has one set of styling rather than the separate correct and incorrect sets of Quizzes.
        final HashMap<String, TableInfo.Column> _columnsSurveys = new HashMap<String, TableInfo.Column>(34);
        _columnsSurveys.put("SurveyId", new TableInfo.Column("SurveyId", "INTEGER", true, 1));
        _columnsSurveys.put("ListColor", new TableInfo.Column("ListColor", "TEXT", false, 0));
        _columnsSurveys.put("ListBackgroundColor", new TableInfo.Column("ListBackgroundColor", "TEXT", false, 0));
        _columnsSurveys.put("ListFontId", new TableInfo.Column("ListFontId", "INTEGER", false, 0));
        _columnsSurveys.put("ListFontSize", new TableInfo.Column("ListFontSize", "INTEGER", false, 0));
        _columnsSurveys.put("SelectedColor", new TableInfo.Column("SelectedColor", "TEXT", false, 0));
        _columnsSurveys.put("SelectedBackgroundColor", new TableInfo.Column("SelectedBackgroundColor", "TEXT", false, 0));
        _columnsSurveys.put("SelectedFontId", new TableInfo.Column("SelectedFontId", "INTEGER", false, 0));
        _columnsSurveys.put("SelectedFontSize", new TableInfo.Column("SelectedFontSize", "INTEGER", false, 0));
        _columnsSurveys.put("SelectedIconType", new TableInfo.Column("SelectedIconType", "INTEGER", false, 0));
        _columnsSurveys.put("SelectedIconColor", new TableInfo.Column("SelectedIconColor", "TEXT", false, 0));
        _columnsSurveys.put("ButtonColor", new TableInfo.Column("ButtonColor", "TEXT", false, 0));
        _columnsSurveys.put("ButtonBackgroundColor", new TableInfo.Column("ButtonBackgroundColor", "TEXT", false, 0));
        _columnsSurveys.put("ButtonFontId", new TableInfo.Column("ButtonFontId", "INTEGER", false, 0));
        _columnsSurveys.put("ButtonFontSize", new TableInfo.Column("ButtonFontSize", "INTEGER", false, 0));
        _columnsSurveys.put("ProgressBarColor", new TableInfo.Column("ProgressBarColor", "TEXT", false, 0));
        _columnsSurveys.put("ProgressBarBackgroundColor", new TableInfo.Column("ProgressBarBackgroundColor", "TEXT", false, 0));
        _columnsSurveys.put("TooltipColor", new TableInfo.Column("TooltipColor", "TEXT", false, 0));
        _columnsSurveys.put("TooltipBackgroundColor", new TableInfo.Column("TooltipBackgroundColor", "TEXT", false, 0));
        _columnsSurveys.put("TooltipFontId", new TableInfo.Column("TooltipFontId", "INTEGER", false, 0));
        _columnsSurveys.put("TooltipFontSize", new TableInfo.Column("TooltipFontSize", "INTEGER", false, 0));
        _columnsSurveys.put("AllowRestart", new TableInfo.Column("AllowRestart", "INTEGER", true, 0));
        _columnsSurveys.put("AutoSubmit", new TableInfo.Column("AutoSubmit", "INTEGER", true, 0));
        _columnsSurveys.put("ListBackgroundAlpha", new TableInfo.Column("ListBackgroundAlpha", "REAL", false, 0));
        _columnsSurveys.put("SelectedBackgroundAlpha", new TableInfo.Column("SelectedBackgroundAlpha", "REAL", false, 0));
        _columnsSurveys.put("ButtonBackgroundAlpha", new TableInfo.Column("ButtonBackgroundAlpha", "REAL", false, 0));
        _columnsSurveys.put("ProgressBarBackgroundAlpha", new TableInfo.Column("ProgressBarBackgroundAlpha", "REAL", false, 0));
        _columnsSurveys.put("TooltipBackgroundAlpha", new TableInfo.Column("TooltipBackgroundAlpha", "REAL", false, 0));
        _columnsSurveys.put("FeedbackColor", new TableInfo.Column("FeedbackColor", "TEXT", false, 0));
        _columnsSurveys.put("FeedbackBackgroundColor", new TableInfo.Column("FeedbackBackgroundColor", "TEXT", false, 0));
        _columnsSurveys.put("FeedbackBackgroundAlpha", new TableInfo.Column("FeedbackBackgroundAlpha", "REAL", false, 0));
        _columnsSurveys.put("FeedbackFontId", new TableInfo.Column("FeedbackFontId", "INTEGER", false, 0));
        _columnsSurveys.put("FeedbackFontSize", new TableInfo.Column("FeedbackFontSize", "INTEGER", false, 0));
        _columnsSurveys.put("SeparatorColor", new TableInfo.Column("SeparatorColor", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurveys = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSurveys.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("SurveyId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesSurveys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSurveys = new TableInfo("Surveys", _columnsSurveys, _foreignKeysSurveys, _indicesSurveys);
        final TableInfo _existingSurveys = TableInfo.read(_db, "Surveys");
        if (! _infoSurveys.equals(_existingSurveys)) {
          throw new IllegalStateException("Migration didn't properly handle Surveys(edu.misania.tachl.mobileCMS.database.entities.SurveyEntity).\n"
                  + " Expected:\n" + _infoSurveys + "\n"
                  + " Found:\n" + _existingSurveys);
        }
        // Nine columns. ToolbarItemId and ActionId are required, and the two id columns that
        // follow are nullable.
        final HashMap<String, TableInfo.Column> _columnsToolbarItems = new HashMap<String, TableInfo.Column>(9);
        _columnsToolbarItems.put("ToolbarItemId", new TableInfo.Column("ToolbarItemId", "INTEGER", true, 1));
        _columnsToolbarItems.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsToolbarItems.put("ActionId", new TableInfo.Column("ActionId", "INTEGER", true, 0));
        _columnsToolbarItems.put("ItemText", new TableInfo.Column("ItemText", "TEXT", false, 0));
        _columnsToolbarItems.put("Icon", new TableInfo.Column("Icon", "TEXT", false, 0));
        _columnsToolbarItems.put("TargetItemId", new TableInfo.Column("TargetItemId", "INTEGER", false, 0));
        _columnsToolbarItems.put("SelectedMenuItemId", new TableInfo.Column("SelectedMenuItemId", "INTEGER", false, 0));
        _columnsToolbarItems.put("NavigationTypeId", new TableInfo.Column("NavigationTypeId", "INTEGER", false, 0));
        _columnsToolbarItems.put("TransitionTypeId", new TableInfo.Column("TransitionTypeId", "INTEGER", false, 0));
        // Two foreign keys are expected, and none of them refers to an owning item, because this
        // table has no such column.
        final HashSet<TableInfo.ForeignKey> _foreignKeysToolbarItems = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysToolbarItems.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("TargetItemId"), Arrays.asList("ItemId")));
        _foreignKeysToolbarItems.add(new TableInfo.ForeignKey("MenuItems", "NO ACTION", "NO ACTION", Arrays.asList("SelectedMenuItemId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesToolbarItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoToolbarItems = new TableInfo("ToolbarItems", _columnsToolbarItems, _foreignKeysToolbarItems, _indicesToolbarItems);
        final TableInfo _existingToolbarItems = TableInfo.read(_db, "ToolbarItems");
        if (! _infoToolbarItems.equals(_existingToolbarItems)) {
          throw new IllegalStateException("Migration didn't properly handle ToolbarItems(edu.misania.tachl.mobileCMS.database.entities.ToolbarItemEntity).\n"
                  + " Expected:\n" + _infoToolbarItems + "\n"
                  + " Found:\n" + _existingToolbarItems);
        }
        // Three columns: the key linked to Items plus VideoText and VideoPath. This is the last
        // table checked, so returning normally past it means all 28 matched.
        final HashMap<String, TableInfo.Column> _columnsVideos = new HashMap<String, TableInfo.Column>(3);
        _columnsVideos.put("VideoId", new TableInfo.Column("VideoId", "INTEGER", true, 1));
        _columnsVideos.put("VideoText", new TableInfo.Column("VideoText", "TEXT", false, 0));
        _columnsVideos.put("VideoPath", new TableInfo.Column("VideoPath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideos = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysVideos.add(new TableInfo.ForeignKey("Items", "NO ACTION", "NO ACTION", Arrays.asList("VideoId"), Arrays.asList("ItemId")));
        final HashSet<TableInfo.Index> _indicesVideos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideos = new TableInfo("Videos", _columnsVideos, _foreignKeysVideos, _indicesVideos);
        final TableInfo _existingVideos = TableInfo.read(_db, "Videos");
        if (! _infoVideos.equals(_existingVideos)) {
          throw new IllegalStateException("Migration didn't properly handle Videos(edu.misania.tachl.mobileCMS.database.entities.VideoEntity).\n"
                  + " Expected:\n" + _infoVideos + "\n"
                  + " Found:\n" + _existingVideos);
        }
      }
    }, "94dc11ad8ddb1c236e81210d4d2cde7a", "ba5a3718ecdb5dcd54f0480ef24611bb");
    // The helper configuration ties the callback to the context and file name carried by the Room
    // configuration, passing them through unchanged.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried by the configuration creates the helper, which is returned without
    // opening any connection.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Names the tables whose writes observers can be notified about. The names must match the CREATE
   * statements exactly, and room_master_table is deliberately left out.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Accordions","AccordionSections","Achievements","AchievementCategories","AchievementItems","Agreements","Content","CustomItems","DialogCards","DialogCardDecks","Forms","FormFields","FormFieldOptions","Items","ItemLogic","ItemNavigation","Levels","MemoryGames","Menus","MenuItems","Messages","Pagers","PagerItems","Quizzes","Resources","Surveys","ToolbarItems","Videos");
  }

  /**
   * Empties every entity table but keeps the tables themselves, then compacts the file. It must be
   * called off the main thread, because the inherited assertNotMainThread check throws otherwise
   * unless the builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Uses the writable connection from the helper, which opens the database, and so runs the
    // onOpen steps above, if it is not yet open.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferred foreign-key checks are used from API level 21 (LOLLIPOP) upward. On older levels
    // enforcement is switched off for the duration of the clear instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // defer_foreign_keys resets when each transaction ends, so it is set after beginTransaction.
      // Violations are then checked only at commit, by which time every table is empty.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Because checks are deferred or off, the order of the deletes need not follow the
      // references. For example, Items is emptied before MenuItems, Messages and Videos, which
      // reference it, and the commit still succeeds because nothing remains to violate a
      // constraint.
      _db.execSQL("DELETE FROM `AccordionSections`");
      _db.execSQL("DELETE FROM `Accordions`");
      _db.execSQL("DELETE FROM `Achievements`");
      _db.execSQL("DELETE FROM `AchievementCategories`");
      _db.execSQL("DELETE FROM `AchievementItems`");
      _db.execSQL("DELETE FROM `Agreements`");
      _db.execSQL("DELETE FROM `Content`");
      _db.execSQL("DELETE FROM `CustomItems`");
      _db.execSQL("DELETE FROM `DialogCards`");
      _db.execSQL("DELETE FROM `DialogCardDecks`");
      _db.execSQL("DELETE FROM `FormFields`");
      _db.execSQL("DELETE FROM `Forms`");
      _db.execSQL("DELETE FROM `FormFieldOptions`");
      _db.execSQL("DELETE FROM `ItemLogic`");
      _db.execSQL("DELETE FROM `ItemNavigation`");
      _db.execSQL("DELETE FROM `MemoryGames`");
      _db.execSQL("DELETE FROM `Menus`");
      _db.execSQL("DELETE FROM `Quizzes`");
      _db.execSQL("DELETE FROM `Resources`");
      _db.execSQL("DELETE FROM `Surveys`");
      _db.execSQL("DELETE FROM `ToolbarItems`");
      _db.execSQL("DELETE FROM `Items`");
      _db.execSQL("DELETE FROM `Levels`");
      _db.execSQL("DELETE FROM `MenuItems`");
      _db.execSQL("DELETE FROM `Messages`");
      _db.execSQL("DELETE FROM `PagerItems`");
      _db.execSQL("DELETE FROM `Pagers`");
      _db.execSQL("DELETE FROM `Videos`");
      // Marks the transaction for commit. If any DELETE throws, this line is skipped and
      // endTransaction rolls back, so every row stays in place.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, committing or rolling back as marked
      // above.
      super.endTransaction();
      // Restores enforcement even when a DELETE failed, so later writes on this connection are
      // checked again.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Forces a full write-ahead-log checkpoint so the deletions reach the main database file.
      // The returned cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller wrapped
      // clearAllTables in an outer transaction that is still open. When it does run, it rebuilds
      // the file so that pages freed by the deletes are returned.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy initialisation. The unlocked read serves the cached DAO on the common
   * path; only early callers lock on the database, and the second null test stops two threads that
   * both saw null from building two instances. Every caller therefore gets the same ItemDao_Impl,
   * constructed with this database.
   */
  @Override
  public ItemDao itemDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }
}
