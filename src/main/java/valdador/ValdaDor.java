package valdador;

import java.awt.Desktop;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBuilder;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.ContextMenuBuilder;
import javafx.scene.control.Label;
import javafx.scene.control.LabelBuilder;
import javafx.scene.control.ListView;
import javafx.scene.control.ListViewBuilder;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuBarBuilder;
import javafx.scene.control.MenuBuilder;
import javafx.scene.control.MenuItemBuilder;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressBarBuilder;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextAreaBuilder;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFieldBuilder;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.BorderPaneBuilder;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.HBoxBuilder;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.StackPaneBuilder;
import javafx.scene.layout.VBox;
import javafx.scene.layout.VBoxBuilder;
import javafx.scene.paint.Color;
import javafx.scene.shape.Arc;
import javafx.scene.shape.ArcBuilder;
import javafx.scene.shape.ArcType;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.RectangleBuilder;
import javafx.scene.web.HTMLEditor;
import javafx.scene.web.HTMLEditorBuilder;
import javafx.scene.web.WebView;
import javafx.scene.web.WebViewBuilder;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.Popup;
import javafx.stage.PopupBuilder;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.apache.pdfbox.cos.COSDocument;
import org.apache.pdfbox.pdfparser.PDFParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * The whole program is this one Application subclass: main hands it to launch, and start wires
 * every control, so all behaviour lives in the anonymous handlers created there and in the two
 * index helpers and desktopBrowse below.
 */
public class ValdaDor extends Application {
	/**
	 * Owner window for every file chooser, popup and context menu; start sets it before any of
	 * them can be shown.
	 */
	Stage primaryStage;
	/**
	 * Visual bounds of the primary screen, that is the screen minus task bars; almost every size
	 * in start is a fraction of its width or height, so the layout scales with the monitor.
	 */
	Screen screen = Screen.getPrimary();
	Rectangle2D screen_size = screen.getVisualBounds();
	/**
	 * Page numbers of the search hits in the open PDF, kept at the same index as the rows of the
	 * topic list, so LoadText can turn a selected topic row into its page.
	 */
	ArrayList<Integer> page_nr = new ArrayList<Integer>();
	/**
	 * Popups are fields rather than locals because handlers built earlier in start show popups
	 * that are only assigned later; an anonymous class reads a field at click time, when start has
	 * long finished.
	 */
	Popup save_case_pop, full_screen_pop, Wfull_screen_pop, full_screen_popC, save_notes_pop, case_pop, caseAdd_pop, picCase_pop, PicCaseAdd_pop,
			videoCase_pop, videoCaseAdd_pop, audioCase_pop, audioCaseAdd_pop, webCase_pop, webCaseAdd_pop, diaCase_pop, diaCaseAdd_pop, picSize_pop;
	/**
	 * Same reason as the popups: for example readArea1's click handler refers to book_Pmenu before
	 * book_Pmenu is built.
	 */
	ContextMenu case_menu, Subcase_menu, videocase_menu, audiocase_menu, webcase_menu, case_Tmenu, pic_Pmenu, book_Pmenu, picture_Pmenu, picList_menu;
	/**
	 * Reads and writes case files: add_toCase takes a file name ending in .ecf plus one entry,
	 * primary_listc takes a bare case name and returns its entries, and uppdate_Case takes the
	 * loaded case name and the whole entry list.
	 */
	caseHandler caseH = new caseHandler();
	/**
	 * book1 and book2 sit stacked in one StackPane, as do caseB1 and caseB2; each loader makes one
	 * of a pair visible and the other invisible, which picks the plain text area or the web view
	 * as reader.
	 */
	final VBox book1 = new VBox(), book2 = new VBox(), caseB1 = new VBox(), caseB2 = new VBox(), Editorbox = new VBox();
	/**
	 * Case names shown in the write-up tab's case list, one per .ecf file found at start-up plus
	 * each case created while running.
	 */
	final ObservableList<Object> CasesubList = FXCollections.observableArrayList();
	/**
	 * currentIndex points into cpicList and currentIndex2 into used_pics; only gotoImageIndex,
	 * gotoImageIndex2 and the handlers that rebuild those lists change them.
	 */
	private int currentIndex = 0, currentIndex2 = 0;
	/**
	 * cpicList holds URI strings of the loaded case's pictures, ready for new Image(...);
	 * used_pics holds the picture addresses cut out of the editor's HTML for the resize popup.
	 */
	private List<String> cpicList = new ArrayList<String>(), used_pics = new ArrayList<String>();

	SwingFXUtils fxUtils;

	/**
	 * Direction argument for the two index helpers.
	 */
	public static enum ButtonMove {
		NEXT, PREV;
	}

	@SuppressWarnings("unused")
	BufferedImage diagBuff = new BufferedImage(550, 400, BufferedImage.TYPE_INT_ARGB);
	/**
	 * Three cached pools keep the work off the JavaFX thread: the first runs the whole-disk
	 * search, the second the search from a chosen folder, the third the desktop launches in
	 * desktopBrowse.
	 */
	ExecutorService taskExecutor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
	ExecutorService taskExecutor2 = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
	ExecutorService taskExecutor3 = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
	/**
	 * Entries of the loaded case as read from its .ecf file; the Delete items of the four case
	 * lists remove from it and write it back whole.
	 */
	final ArrayList<String> preC_list = new ArrayList<String>();
	/**
	 * Built at 15 percent of the screen width inside start.
	 */
	public ProgressBar book_progress;

	@Override
	public void start(Stage pStage) {

		// Start-up gate: when reg_okey answers false the process ends before any window is built;
		// an IOException from the check is swallowed and start carries on.
		regOk checkR = new regOk();
		try {
			if (checkR.reg_okey() == false) {
				try {
					System.exit(0);
				} catch (Exception exs) {
				}
			}
		} catch (IOException e1) {
		}

		primaryStage = pStage;
		primaryStage.setTitle("OverView");

		// UTF-8 is used for the background-picture file and the playlist files; the other reads
		// and writes convert with "UTF-8" by name.
		Charset charType = Charset.forName("UTF-8");

		// Five lists of case names, one per "add to case" popup: book, picture, video, audio and
		// web. Each create handler appends the new name to all five and to CasesubList so every
		// popup offers it at once.
		ObservableList<String> PcaseList = FXCollections.observableArrayList();
		ObservableList<String> BcaseList = FXCollections.observableArrayList();
		ObservableList<String> VcaseList = FXCollections.observableArrayList();
		ObservableList<String> AcaseList = FXCollections.observableArrayList();
		ObservableList<String> WcaseList = FXCollections.observableArrayList();

		// Relative path, so the cases folder is looked up under the working directory the program
		// was started in.
		final Path caseinfo_path = Paths.get("cases", "caseinfo");

		// Case names come from the file names: any name containing ".ecf" counts, and the last
		// four characters are cut off. Example: "trip.ecf" gives "trip"; "a.ecf.bak" also passes
		// and gives "a.ecf". A missing folder only prints the error and leaves the list empty.
		try (DirectoryStream<Path> caseFiles = Files.newDirectoryStream(caseinfo_path)) {
			for (Path caseFile : caseFiles) {
				String caseFname = caseFile.getFileName().toString();
				if (caseFname.contains(".ecf")) {
					String caseName = caseFname.substring(0, caseFname.length() - 4);
					CasesubList.add(caseName);
				}
			}
		} catch (IOException e) {
			System.err.println("Error updating hobby list");
		}
		
		
		TabPane tabMeny = new TabPane();
		
////////////////////////////////////////////////////////
////////////top menu	////////////////////////////////
////////////////////////////////////////////////////////
		
		String bPic = null;
		// data/perset.epi holds the background picture as a URI string on its first line; a
		// missing file leaves picInf empty.
		ArrayList<String> picInf = new ArrayList<String>();
		Path get_backPic = Paths.get("data", "perset.epi");
		try {
			List<String> fromPF = Files.readAllLines(get_backPic, charType);
			for (String toPA : fromPF) {
				picInf.add(toPA);
			}
		} catch (IOException e) {
		}

		Path stand_pic = Paths.get("data", "pic1.jpg");
		URI fSP = stand_pic.toUri();
		// Without a stored choice the backdrop falls back to data/pic1.jpg, turned into a file URI
		// because Image takes a URL string.
		if(picInf.isEmpty()){
			bPic = fSP.toString();
		}else{
			bPic = picInf.get(0);
		}

		// A scene-graph node can have only one parent, so each backdrop box gets its own
		// ImageView; every view loads the same picture, keeps its ratio and is fitted to the whole
		// screen.
		ImageView imBpic = new ImageView();
		Image imager = new Image(bPic);
		imBpic.setImage(imager);
		imBpic.setPreserveRatio(true);
		imBpic.setFitHeight(screen_size.getHeight());
		imBpic.setFitWidth(screen_size.getWidth());

		ImageView imBpic2 = new ImageView();
		Image imager2 = new Image(bPic);
		imBpic2.setImage(imager2);
		imBpic2.setPreserveRatio(true);
		imBpic2.setFitHeight(screen_size.getHeight());
		imBpic2.setFitWidth(screen_size.getWidth());

		ImageView imBpic3 = new ImageView();
		Image imager3 = new Image(bPic);
		imBpic3.setImage(imager3);
		imBpic3.setPreserveRatio(true);
		imBpic3.setFitHeight(screen_size.getHeight());
		imBpic3.setFitWidth(screen_size.getWidth());

		ImageView imBpic4 = new ImageView();
		Image imager4 = new Image(bPic);
		imBpic4.setImage(imager4);
		imBpic4.setPreserveRatio(true);
		imBpic4.setFitHeight(screen_size.getHeight());
		imBpic4.setFitWidth(screen_size.getWidth());

		ImageView imBpic5 = new ImageView();
		Image imager5 = new Image(bPic);
		imBpic5.setImage(imager5);
		imBpic5.setPreserveRatio(true);
		imBpic5.setFitHeight(screen_size.getHeight());
		imBpic5.setFitWidth(screen_size.getWidth());

		ImageView imBpic6 = new ImageView();
		Image imager6 = new Image(bPic);
		imBpic6.setImage(imager6);
		imBpic6.setPreserveRatio(true);
		imBpic6.setFitHeight(screen_size.getHeight());
		imBpic6.setFitWidth(screen_size.getWidth());

		ImageView imBpic7 = new ImageView();
		Image imager7 = new Image(bPic);
		imBpic7.setImage(imager7);
		imBpic7.setPreserveRatio(true);
		imBpic7.setFitHeight(screen_size.getHeight());
		imBpic7.setFitWidth(screen_size.getWidth());

		// Lines written to data/perset.epi; cleared on each choice so the file ends up holding
		// only the newest URI.
		ArrayList<String> backPic = new ArrayList<String>();

		// Top menu with two items. "Chose background picture" swaps the picture in all seven views
		// and stores its URI; "Exit" ends the process.
		MenuBar topmenu = MenuBarBuilder.create().menus(MenuBuilder.create().text("Main menu").items(MenuItemBuilder.create().text("Chose background picture").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				backPic.clear();

				final FileChooser chooser = new FileChooser();
				chooser.setTitle("Chose background picture");
				File defaultDirectory = new File("/");
				chooser.setInitialDirectory(defaultDirectory);

				File selectedFile = chooser.showOpenDialog(primaryStage);
				// The chosen file becomes a file URI string, the form both Image and the stored
				// perset.epi line use.
				Path to_loadP = Paths.get(selectedFile.getAbsolutePath());
				URI PathTo_U = to_loadP.toUri();

				Image imaga = new Image(PathTo_U.toString());
				imBpic.setImage(imaga);
				Image imaga2 = new Image(PathTo_U.toString());
				imBpic2.setImage(imaga2);
				Image imaga3 = new Image(PathTo_U.toString());
				imBpic3.setImage(imaga3);
				Image imaga4 = new Image(PathTo_U.toString());
				imBpic4.setImage(imaga4);
				Image imaga5 = new Image(PathTo_U.toString());
				imBpic5.setImage(imaga5);
				Image imaga6 = new Image(PathTo_U.toString());
				imBpic6.setImage(imaga6);
				Image imaga7 = new Image(PathTo_U.toString());
				imBpic7.setImage(imaga7);

				System.out.println(to_loadP);

				if (!to_loadP.toString().isEmpty()) {
					backPic.clear();
				}

				// The write passes only TRUNCATE_EXISTING, so it overwrites data/perset.epi in
				// place; if that file does not exist the IOException lands in the catch and only
				// the on-screen pictures change.
				try {
					URI pic_uri = to_loadP.toUri();
					System.out.println(pic_uri.toString());
					backPic.add(pic_uri.toString());
					Files.write(get_backPic, backPic, charType,
							StandardOpenOption.TRUNCATE_EXISTING);
				} catch (IOException e) {
					System.err.println("Failed to load picture list");
				}
			}
		}).build(), MenuItemBuilder.create().text("Exit").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				try {
					// System.exit ends the whole process, including any threads still running in
					// the three pools.
					System.exit(0);
				} catch (Exception exs) {
				}
			}
		}).build()).build()).build();
		
		// Each tab puts one of these boxes under its controls in a StackPane, so the picture shows
		// as backdrop; picsBox2 has only a dark grey fill.
		VBox picsBox1 = VBoxBuilder.create().children(imBpic).build();
		VBox picsBox2 = VBoxBuilder.create().style("-fx-background-color: darkgray; -fx-padding: 10;").children().build();
		VBox picsBox3 = VBoxBuilder.create().children(imBpic3).build();
		VBox picsBox4 = VBoxBuilder.create().children(imBpic4).build();
		VBox picsBox6 = VBoxBuilder.create().children(imBpic6).build();
		VBox picsBox7 = VBoxBuilder.create().children(imBpic7).build();
		
////////////////////////////////////////////////////////
////////////create tabs	////////////////////////////////
////////////////////////////////////////////////////////
		
		Tab bookTab = new Tab();
		bookTab.setText("Text add");

		Tab pictureTab = new Tab();
		pictureTab.setText("Picture add");

		Tab mediaTab = new Tab();
		mediaTab.setText("video add");

		Tab audioTab = new Tab();
		audioTab.setText("audio add");

		Tab webTab = new Tab();
		webTab.setText("web add");

		Tab statTab = new Tab();
		statTab.setText("Diagrams");

		Tab writeTab = new Tab();
		writeTab.setText("Case writing");
		
		// Tabs appear in the order they are added: text, picture, video, audio, web, case writing.
		tabMeny.getTabs().add(bookTab);
		tabMeny.getTabs().add(pictureTab);
		tabMeny.getTabs().add(mediaTab);
		tabMeny.getTabs().add(audioTab);
		tabMeny.getTabs().add(webTab);
		tabMeny.getTabs().add(writeTab);

		// Width capped at 15 percent of the screen.
		book_progress = ProgressBarBuilder.create().maxWidth(screen_size.getWidth()*0.15).build();

		// book_name holds the path chosen by LoadBook and page_number the page chosen by LoadText,
		// each as its only element; the book popups read index 0 of both, so a book, and for a PDF
		// a topic, must be loaded before creating or extending a case from this tab.
		final ArrayList<String> book_name = new ArrayList<>();
		final ArrayList<Integer> page_number = new ArrayList<>();

/////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////Boktabbens innehåll//////////////////////////////////////
 /////////////////////////////////////////////////////////////////////////
		
		BorderPane bookPane = new BorderPane();
		// Neither reader shows until a book is loaded.
		book1.setVisible(false);
		book2.setVisible(false);

		GridPane bookGrid = new GridPane();
		bookGrid.setPadding(new Insets(5));
		bookGrid.setHgap(10);
		bookGrid.setVgap(10);

		// Right click opens the book menu at the pointer's screen position; left click does
		// nothing extra.
		final TextArea readArea1 = TextAreaBuilder.create().onMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {
				} else if (opM.getButton() == MouseButton.SECONDARY) {
					book_Pmenu.show(primaryStage, opM.getScreenX(), opM.getScreenY());
				}
			}
		}).build();
		readArea1.setEditable(false);
		// The readers take 80 percent of the screen width, leaving the rest to the search column.
		readArea1.setPrefSize(screen_size.getWidth() * 0.80, screen_size.getHeight());
		book1.getChildren().add(readArea1);

		// The web view shows plain text and markup files by loading their file URI; the text area
		// shows text pulled out of PDFs and Word files.
		final WebView readArea2 = WebViewBuilder.create().onMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {
				} else if (opM.getButton() == MouseButton.SECONDARY) {
					book_Pmenu.show(primaryStage, opM.getScreenX(), opM.getScreenY());
				}
			}
		}).build();
		readArea2.setPrefSize(screen_size.getWidth() * 0.80, screen_size.getHeight());
		book2.getChildren().add(readArea2);

		final StackPane show_text = new StackPane();
		show_text.getChildren().addAll(book1, book2);

		// The search word is read from this field both by the searches and by LoadBook, which
		// looks for it page by page in a PDF.
		final TextField searchText = new TextField();

		Button search = new Button("Deep search");
		Button selected_search = new Button("Select startpoint");

		Label bookL = new Label("List of books");
		bookL.setStyle("-fx-background-color: white;");
		final ObservableList<String> bookList = FXCollections.observableArrayList();
		final ListView<String> bookListView = new ListView<>(bookList);
		bookListView.setPrefWidth(150);
		bookListView.setPrefHeight(150);

		Button LoadBook = new Button("look in book");

		Label topicL = new Label("Topics in selected book");
		topicL.setStyle("-fx-background-color: white;");
		final ObservableList<String> topicList = FXCollections.observableArrayList();
		final ListView<String> topicListView = new ListView<>(topicList);

		topicListView.setPrefWidth(150);
		topicListView.setPrefHeight(150);

		Button LoadText = new Button("Load text for topic");
		Button LoadPdf = new Button("Open in prefered reader");

		// Read-only status line: "Working" while a search runs, "Waiting for input" once a walk
		// ends.
		final TextField feedBack = new TextField();
		feedBack.setEditable(false);
		feedBack.maxWidth(screen_size.getWidth() * 0.15);
		feedBack.setText("Waiting for input");


		// Deep search walks every root of the default file system on taskExecutor, so the window
		// stays responsive; the Search visitor gathers matching file paths in its documents list.
		search.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				Callable<String> arbetare = new Callable<String>() {

					@Override
					public String call() throws Exception {
						// The lists are bound to visible ListViews, so they may only change on the
						// JavaFX thread; runLater queues the clearing there.
						Platform.runLater(new Runnable() {

							@Override
							public void run() {
								bookList.clear();
								topicList.clear();
								feedBack.setText("Working");
							}
						});
						String orden = searchText.getText();

						// On Windows this yields one root per drive letter; on Unix-like systems a
						// single "/".
						final Iterable<Path> libra = FileSystems
								.getDefault().getRootDirectories();
						final Search vandra = new Search(orden);
						for (Path library : libra) {
							// FOLLOW_LINKS makes the walk enter linked folders; the depth limit of
							// Integer.MAX_VALUE means no limit in practice.
							final EnumSet<FileVisitOption> regel = EnumSet
									.of(FileVisitOption.FOLLOW_LINKS);
							try {
								if (orden != null) {
									// An IOException stops the walk of this root only; the loop
									// goes on with the next root.
									Files.walkFileTree(library, regel,
											Integer.MAX_VALUE, vandra);
									Platform.runLater(new Runnable() {

										@Override
										public void run() {
											feedBack.setText("Waiting for input");
										}
									});
								}
							} catch (IOException err) {

							}
							if (!vandra.documents.isEmpty()) {
								// A copy: the next root's walk goes on adding to vandra.documents.
								final ArrayList<String> found = new ArrayList<>(vandra.documents);
								Platform.runLater(new Runnable() {

									@Override
									public void run() {
										bookList.addAll(found);
									}
								});
							}

						}

						return null;
					}

				};
				// The returned Future is not kept, so an exception thrown inside the worker is
				// held in it and nothing reports it.
				taskExecutor.submit(arbetare);

			}

		});

		// Searches only below one folder picked in a dialog; the lists are cleared and "Working"
		// shown directly because this part still runs on the JavaFX thread.
		selected_search.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				final DirectoryChooser chooser = new DirectoryChooser();
				chooser.setTitle("Select startpoint for search");
				final File defaultDirectory = new File("/");
				bookList.clear();
				topicList.clear();
				feedBack.setText("Working");
				chooser.setInitialDirectory(defaultDirectory);
				// showDialog blocks until the user picks a folder or cancels; cancelling returns
				// null.
				final File selectedDirectory = chooser.showDialog(primaryStage);

				Callable<String> arbetare = new Callable<String>() {

					@Override
					public String call() throws Exception {
						String orden = searchText.getText();
						System.out.println(orden);

						final Search vandra = new Search(orden);
						Path libra = Paths.get(selectedDirectory
								.toString());
						System.out
								.println(libra);

						final EnumSet<FileVisitOption> regel = EnumSet
								.of(FileVisitOption.FOLLOW_LINKS);
						try {
							if (orden != null) {
								Files.walkFileTree(libra, regel,
										Integer.MAX_VALUE, vandra);

								Platform.runLater(new Runnable() {

									@Override
									public void run() {
										feedBack.setText("Waiting for input");
									}
								});
							}
						} catch (IOException err) {

						}
						// Only one folder is walked and the walk has finished here, so the
						// visitor's list is no longer changing when the queued task reads it.
						if (!vandra.documents.isEmpty()) {
							Platform.runLater(new Runnable() {

								@Override
								public void run() {
									bookList.addAll(vandra.documents);
								}
							});
						}

						return null;
					}

				};
				taskExecutor2.submit(arbetare);

			}

		});

		// Opens the selected search hit. The reader is chosen by substrings of the whole path,
		// folders included, and the branches are tried in order: ".pdf", then the text and markup
		// endings, then a path ending in "docx", then any "doc". Example: "/htm/a.docx" contains
		// "htm" and goes to the web view.
		LoadBook.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				book_name.clear();
				topicList.clear();
				// page numbers are indexed in step with the topic list
				page_nr.clear();

				String selectedBook = bookListView.getSelectionModel()
						.getSelectedItem();
				book_name.add(selectedBook);
				// Throws if nothing is selected in the book list, since getSelectedItem then
				// returns null.
				Path book_location = Paths.get(selectedBook);

				ArrayList<String> topics = new ArrayList<>();

				if (selectedBook.contains(".pdf")) {

					// The only topic searched for is the current text of the search field.
					topics.add(searchText.getText());

					COSDocument cDoc = null;
					PDFTextStripper pStripper = null;
					PDDocument pDoc = null;
					List<String> text_on_page = new ArrayList<String>();
					PDFParser book_text = null;
					String the_book = book_location.toString();
					File to_read = new File(the_book);

					// n is raised before use, so pages 1 to getNumberOfPages are read; PDFBox
					// numbers pages from 1.
					int n = 0;
					try {
						book_text = new PDFParser(new FileInputStream(
								to_read));
						book_text.parse();

						cDoc = book_text.getDocument();

						pStripper = new PDFTextStripper();
						pDoc = new PDDocument(cDoc);

						while (n < pDoc.getNumberOfPages()) {
							n++;
							pStripper.setStartPage(n);
							// Each pass reads page n alone.
							pStripper.setEndPage(n);

							String page_text = pStripper.getText(pDoc);
							for (int j = 0; j < topics.size(); j++) {
								// Case-insensitive match. Example: searching "rome" over a book
								// with "Rome" on pages 3 and 7 adds "rome on page: 3" and "rome on
								// page: 7" to the topics and 3 and 7 to page_nr.
								if (page_text.toLowerCase().contains(
										topics.get(j).toLowerCase())) {
									topicList.add(topics.get(j)
											+ " on page: " + n);
									page_nr.add(n);
								}
							}
						}
					} catch (IOException e) {

					} finally {
						// Both the parsed COS document and the PDDocument are closed here;
						// failures while closing are ignored.
						try {
							if (cDoc != null) {
								cDoc.close();
							}
							if (pDoc != null) {
								pDoc.close();
							}
						} catch (Exception e) {
						}
					}

				} else if (selectedBook.contains("txt")
						|| selectedBook.contains("xml")
						|| selectedBook.contains("html")
						|| selectedBook.contains("htm")
						|| selectedBook.contains("xhtml")
						|| selectedBook.contains("rtf")) {

					// The bytes themselves are not used: reading them first means an unreadable
					// file throws and skips the load and the switch of readers.
					byte[] textArray;
					try {
						textArray = Files
								.readAllBytes(book_location);

						URI testing1 = book_location.toUri();
						// The web view loads from the file URI, so the file is rendered by type,
						// with HTML shown as a page and text as text.
						readArea2.getEngine().load(testing1.toString());

						book1.setVisible(false);
						book2.setVisible(true);
					} catch (IOException e) {

					}
				} else if (selectedBook.endsWith("docx")) {
					// A .docx is Office Open XML, which the next branch's Word 97 reader cannot open.
					try (FileInputStream docx_in = new FileInputStream(selectedBook)) {
						readArea1.setText(new XWPFWordExtractor(new XWPFDocument(docx_in)).getText());

						book1.setVisible(true);
						book2.setVisible(false);
					} catch (Exception e) {

					}
				} else if (selectedBook.contains("doc")
						|| selectedBook.contains("docx")) {
					// POIFS opens the OLE2 container of a Word 97 file and HWPF reads the document
					// inside it; WordExtractor returns the body as plain text.
					POIFSFileSystem fs = null;
					try {
						fs = new POIFSFileSystem(new FileInputStream(
								selectedBook));
						HWPFDocument doc = new HWPFDocument(fs);
						WordExtractor we = new WordExtractor(doc);

						String dataFromWord = we.getText();

						readArea1.setText(dataFromWord);

						book1.setVisible(true);
						book2.setVisible(false);
					} catch (Exception e) {

					}
				}

			}

		});

		// Shows the text of the PDF page behind the selected topic. The topic's row index picks
		// the page from page_nr, and that page is also stored in page_number for the case popups.
		LoadText.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {

				page_number.clear();

				String selectedBook = bookListView.getSelectionModel()
						.getSelectedItem();
				Path book_location = Paths.get(selectedBook);

				int topic_index = topicListView.getSelectionModel().getSelectedIndex();

				int right_page = page_nr.get(topic_index);
				page_number.add(right_page);

				COSDocument cDoc = null;
				PDFTextStripper pStripper = null;
				PDDocument pDoc = null;

				PDFParser book_text = null;
				String the_book = book_location.toString();
				File to_read = new File(the_book);
				try {
					book_text = new PDFParser(new FileInputStream(to_read));
					book_text.parse();

					cDoc = book_text.getDocument();

					pStripper = new PDFTextStripper();
					pDoc = new PDDocument(cDoc);

					// Only the start page is set; the end page keeps its default, so the text runs
					// from that page to the last one.
					pStripper.setStartPage(right_page);

					String page_text = pStripper.getText(pDoc);
					readArea1.setText(page_text);

					book1.setVisible(true);
					book2.setVisible(false);
				} catch (IOException e) {

				} finally {
					try {
						if (cDoc != null) {
							cDoc.close();
						}
						if (pDoc != null) {
							pDoc.close();
						}
					} catch (Exception e) {
					}
				}

			}

		});

		// Hands the selected book to the operating system's default program for its file type.
		LoadPdf.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {

				String selectedBook = bookListView
						.getSelectionModel().getSelectedItem();
				Path book_location = Paths.get(selectedBook);

				String the_book = book_location.toString();
				File to_read = new File(the_book);
				URI trying = to_read.toURI();

				try {
					desktopBrowse(
							trying);
				} catch (IOException e) {

				}
			}

		});
		
		// The text readers' menu: both items only open the case popups, which take the book from
		// book_name.
		book_Pmenu = ContextMenuBuilder.create().items(MenuItemBuilder.create().text("Create new case").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				case_pop.show(primaryStage);
			}
		}).build(), MenuItemBuilder.create().text("Add to a case").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {

				caseAdd_pop.show(primaryStage);
			}
		}).build()).build();
		// The text area's own menu opens under the pointer on the right press and takes the click, so
		// it opens the program's menu instead.
		readArea1.setContextMenu(book_Pmenu);
		
		final TextField case_name = new TextField();

		// Popup that creates a case from the loaded book. The new .ecf file gets exactly one line
		// "path;page". Example: "/b/atlas.pdf" shown at page 11 gives "/b/atlas.pdf;11"; a non-PDF
		// gets ";0".
		case_pop =  PopupBuilder.create().content(StackPaneBuilder.create().style("-fx-background-color: silver;").children(RectangleBuilder.create()
				.width(305)
				.height(70)
				.arcWidth(20)
				.arcHeight(20)
				.fill(Color.LIGHTGREY)
				.stroke(Color.WHITESMOKE)
				.strokeWidth(2)
				.build(), 

				BorderPaneBuilder.create().center(case_name)
				.bottom(HBoxBuilder.create().children(ButtonBuilder.create().text("Create case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						String lastmin = case_name.getText();
						Path to_saveH = Paths.get("cases","caseinfo",lastmin+".ecf");
						String book_line;
							String the_book = book_name.get(0);
								// The PDF test is a substring test on the path, so any path
								// containing "pdf" takes a page from page_number.
								if(the_book.contains("pdf")){
									String the_page = Integer.toString(page_number.get(0));
									book_line = the_book+";"+the_page;
								}else{
									book_line = the_book+";"+"0";
								}
						// When the name is taken, createFile fails and only logs; Files.write with
						// its default options then replaces that file's contents with the new
						// line.
						try {
							Files.createFile(to_saveH);
						} catch (IOException e) {
							System.err.println("Casename already in use");
						}
						
						try {
							byte[] to_Hfile = book_line.getBytes("UTF-8");
							Files.write(to_saveH, to_Hfile);
						} catch (IOException e) {
							System.err.println("Error saving case");
						}
						
						// The name is added to every list even when the file already existed, so a
						// reused name appears twice.
						CasesubList.add(lastmin);
						BcaseList.add(lastmin);
						PcaseList.add(lastmin);
						VcaseList.add(lastmin);
						AcaseList.add(lastmin);
						WcaseList.add(lastmin);
						
						case_pop.hide();
					
					}
				}).build(), ButtonBuilder.create().text("Cancel").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {

						case_pop.hide();
					}
				}).build()).build()).build()).build()).build();
		
		// List of case names inside the "add to a case" popup of the text tab.
		ListView<String> BcaseListView = new ListView<>(BcaseList);
		BcaseListView.setPrefWidth(150);
		BcaseListView.setPrefHeight(150);

		try (DirectoryStream<Path> caseFiles = Files.newDirectoryStream(caseinfo_path)) {
			for (Path caseFile : caseFiles) {
				String caseFname = caseFile.getFileName().toString();
				if (caseFname.contains(".ecf")) {
					String caseName = caseFname.substring(0, caseFname.length() - 4);
					BcaseList.add(caseName);
				}
			}
		} catch (IOException e) {
			System.err.println("Error updating hobby list");
		}

		// Popup that appends the loaded book as one "path;page" entry to the case picked in its
		// list, through add_toCase.
		caseAdd_pop = PopupBuilder.create().content(StackPaneBuilder.create().style("-fx-background-color: cornsilk; -fx-padding: 10;").children(RectangleBuilder.create()
				.width(300)
				.height(200)
				.arcWidth(20)
				.arcHeight(20)
				.fill(Color.LIGHTGREY)
				.stroke(Color.WHITESMOKE)
				.strokeWidth(2)
				.build(), 

				BorderPaneBuilder.create().center(BcaseListView)
				.bottom(HBoxBuilder.create().children(ButtonBuilder.create().text("Add to selected case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						// getSelectedItem is null when no case is picked, and toString then throws
						// before anything is written.
						String selected_case = BcaseListView.getSelectionModel().getSelectedItem().toString();
						String book_line;
						String the_book = book_name.get(0);
							if(the_book.contains("pdf")){
								String the_page = Integer.toString(page_number.get(0));
								book_line = the_book+";"+the_page;
							}else{
								book_line = the_book+";"+"0";
							}
						caseH.add_toCase(selected_case+".ecf",book_line);
						
						caseAdd_pop.hide();
					
					}
				}).build(), ButtonBuilder.create().text("Cancel").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {

						caseAdd_pop.hide();
					}
				}).build()).build()).build()).build()).build();
		
		
		
		HBox search_box = new HBox();
		search_box.getChildren().addAll(search, selected_search);

		// Left column of the text tab, top to bottom: search field, search buttons, status, book
		// list, open buttons, topic list and topic loader.
		VBox vbox = new VBox(5);
		vbox.getChildren().addAll(searchText, search_box, feedBack, bookL, bookListView, LoadBook, LoadPdf, topicL, topicListView, LoadText);

		StackPane bpic1 = new StackPane();
		HBox tot_book = new HBox();
		tot_book.getChildren().addAll(vbox, show_text);
		// Backdrop first and controls second, so the controls are drawn on top.
		bpic1.getChildren().addAll(picsBox1, tot_book);
		bookGrid.add(bpic1, 1, 0);
		
			
		GridPane.setConstraints(bpic1, 1, 0, 1, 2, HPos.LEFT, VPos.TOP);	
/////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////Picturetabbens innehåll//////////////////////////////////////
 /////////////////////////////////////////////////////////////////////////
		BorderPane picturePane = new BorderPane();
		// Picture tab: a folder's pictures are listed by file name, one is shown large with its
		// notes underneath, and it can be saved as or added to a case.
		GridPane pictureGrid = new GridPane();
		pictureGrid.setPadding(new Insets(5));
		pictureGrid.setHgap(10);
		pictureGrid.setVgap(10);

		// Placeholder picture from the test folder until the user chooses one.
		Path temp_pic = Paths.get("test", "infoLinkpic.jpg");
		URI temp_uri = temp_pic.toUri();

		// intermid holds the file name of the shown picture, the key of its notes file;
		// pic_to_case holds its full path, the entry written into cases. Both hold one element and
		// are refilled on each choice; before any choice intermid holds the placeholder's name.
		ArrayList<String> intermid = new ArrayList<String>();
		ArrayList<String> pic_to_case = new ArrayList<String>();
		intermid.add("infoLinkpic.jpg");

		HBox picArea = new HBox();
		// Not placed in the scene; the folder handlers use its text as scratch space and clear it
		// when done.
		TextArea temp_info = TextAreaBuilder.create().build();
		Button addMapp = new Button("Add folder content to list");
		final ImageView popup_pic = new ImageView();

		final ImageView picView = new ImageView();
		Image image = new Image(temp_uri.toString());
		picView.setImage(image);
		picView.setPreserveRatio(true);
		picView.setFitHeight(screen_size.getHeight() * 0.80);
		picView.setFitWidth(screen_size.getWidth() * 0.80);

		final TextArea picText = new TextArea();
		picText.setEditable(true);
		picText.setPrefSize(screen_size.getWidth() * 0.30, screen_size.getHeight() * 0.15);
		// Folder of the listed pictures; picture list rows are bare file names, so every handler
		// rebuilds the full path from element 0 of this list.
		final ArrayList<String> sel_mapp = new ArrayList<String>();
		final ObservableList<String> picList = FXCollections.observableArrayList();
		final ListView<String> picListView = new ListView<>(picList);

		picListView.setPrefWidth(screen_size.getWidth() * 0.15);
		picListView.setPrefHeight(screen_size.getHeight());
		// Two separate handlers are registered on the list: this one opens the list menu on right
		// click, the next one shows the picture on left click.
		picListView.addEventHandler(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {

				} else if (opM.getButton() == MouseButton.SECONDARY) {
					picList_menu.show(primaryStage, opM.getScreenX(), opM.getScreenY());
				}
			}
		});

		// Left click shows the selected picture and loads its notes. Example: folder "/p" and row
		// "a.jpg" show "/p/a.jpg" and read cases/notes/a.jpg.txt; with no notes file the notes
		// area stays empty.
		picListView.addEventHandler(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {

					intermid.clear();
					pic_to_case.clear();
					picText.clear();
					String sel_pic = picListView.getSelectionModel()
							.getSelectedItem().toString();
					Path total_path = Paths
							.get(sel_mapp.get(0), sel_pic);

					URI comp_pic = total_path.toUri();

					Image image = new Image(comp_pic.toString());
					picView.setImage(image);

					// Going from path to URI and back yields a normalised path, whose file name
					// becomes the notes key and whose full text becomes the case entry.
					Path toStr = Paths.get(comp_pic);
					System.out.println(toStr);
					String str = toStr.getFileName().toString();
					String str2 = toStr.toString();

					intermid.add(str);
					pic_to_case.add(str2);

					String lastmin = intermid.get(0);
					System.out.println(lastmin);
					Path to_LoadH = Paths.get("cases", "notes", lastmin
							+ ".txt");

					try {
						byte[] loadArr = Files.readAllBytes(to_LoadH);
						String to_notes = new String(loadArr, "UTF-8");
						picText.clear();
						picText.replaceSelection(to_notes);
					} catch (IOException e1) {

					}

				} else if (opM.getButton() == MouseButton.SECONDARY) {

				}

			}
		});

		// Replaces the picture list with the image files in a chosen folder, not looking into
		// subfolders.
		addMapp.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent fomen) {
				final DirectoryChooser chooser = new DirectoryChooser();
				chooser.setTitle("Select mapp to load pictures from");
				File defaultDirectory = new File("/");
				chooser.setInitialDirectory(defaultDirectory);

				File selectedDirectory = chooser.showDialog(primaryStage);
				sel_mapp.clear();
				Path to_loadP = Paths.get(selectedDirectory.toString());
				// sel_mapp holds exactly one folder, the one picked here.
				sel_mapp.add(to_loadP.toString());
				// replaceSelection inserts the path at the caret; temp_info is cleared at the end
				// of every use, so its text is the path alone when read back.
				temp_info.replaceSelection(to_loadP.toString());

				Path pic_dir = Paths.get(temp_info.getText());
				System.out.println(pic_dir);
				if (!pic_dir.toString().isEmpty()) {
					picList.clear();
				}

				try (DirectoryStream<Path> pic_place = Files
						.newDirectoryStream(to_loadP)) {
					// The extension test is a substring test on the full path with each spelling
					// listed: ".jpg" and ".JPG" match, ".Jpg" does not, and a folder named "x.png"
					// in the path makes every file under it match.
					for (Path pic_file : pic_place) {
						if (pic_file.toString().contains(".jpg")) {
							picList.add(pic_file.getFileName().toString());
						} else if (pic_file.toString().contains(".JPG")) {
							picList.add(pic_file.getFileName().toString());
						} else if (pic_file.toString().contains(".jpeg")) {
							picList.add(pic_file.getFileName().toString());
						} else if (pic_file.toString().contains(".JPEG")) {
							picList.add(pic_file.getFileName().toString());
						} else if (pic_file.toString().contains(".png")) {
							picList.add(pic_file.getFileName().toString());
						} else if (pic_file.toString().contains(".PNG")) {
							picList.add(pic_file.getFileName().toString());
						} else if (pic_file.toString().contains(".bmp")) {
							picList.add(pic_file.getFileName().toString());
						} else if (pic_file.toString().contains(".BMP")) {
							picList.add(pic_file.getFileName().toString());
						}
					}
				} catch (IOException e) {
					System.err.println("Failed to load picture list");
				}
				temp_info.clear();

			}
		});

		VBox mbox = new VBox(5);
		mbox.getChildren().addAll(addMapp, picListView);

		GridPane.setConstraints(mbox, 0, 0, 1, 1, HPos.RIGHT, VPos.TOP);

		// Right click on the large picture opens its menu.
		picView.addEventHandler(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {

				} else if (opM.getButton() == MouseButton.SECONDARY) {
					pic_Pmenu.show(primaryStage, opM.getScreenX(),opM.getScreenY());
				}
			}
		});

		// Menu of the picture list: "Choose picture" repeats the left-click loading, "View
		// fullscreen" shows the selected row at screen size without changing the large view, and
		// the last two items open the case popups.
		picList_menu = ContextMenuBuilder.create().items(MenuItemBuilder.create().text("Choose picture").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				intermid.clear();
				pic_to_case.clear();
				picText.clear();
				String sel_pic = picListView.getSelectionModel().getSelectedItem().toString();
				Path total_path = Paths.get(sel_mapp.get(0), sel_pic);
				URI comp_pic = total_path.toUri();

				Image image = new Image(comp_pic.toString());
				picView.setImage(image);
				Path toStr = Paths.get(comp_pic);
				System.out.println(toStr);
				String str = toStr.getFileName().toString();
				String str2 = toStr.toString();

				intermid.add(str);
				pic_to_case.add(str2);

				String lastmin = intermid.get(0);
				System.out.println(lastmin);

				Path to_LoadH = Paths.get("cases", "notes", lastmin + ".txt");

				try {
					byte[] loadArr = Files.readAllBytes(to_LoadH);
					String to_notes = new String(loadArr, "UTF-8");
					picText.clear();
					picText.replaceSelection(to_notes);
				} catch (IOException e1) {

				}
			}

		}).build(), MenuItemBuilder.create().text("View fullscreen").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				String sel_pic = picListView.getSelectionModel().getSelectedItem().toString();
				Path total_path = Paths.get(sel_mapp.get(0), sel_pic);
				URI comp_pic = total_path.toUri();

				Image image = new Image(comp_pic.toString());
				popup_pic.setImage(image);
				popup_pic.setPreserveRatio(true);
				popup_pic.setFitHeight(screen_size.getHeight());
				popup_pic.setFitWidth(screen_size.getWidth());
				full_screen_pop.show(primaryStage);

			}
			
		}).build(), MenuItemBuilder.create().text("Create new case").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				picCase_pop.show(primaryStage);
			}
		}).build(), MenuItemBuilder.create().text("Add to a case").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				PicCaseAdd_pop.show(primaryStage);
			}
		}).build()).build();
		pic_Pmenu = ContextMenuBuilder.create().items(MenuItemBuilder.create().text("View fullscreen").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				Image image = picView.getImage();
				popup_pic.setImage(image);
				popup_pic.setPreserveRatio(true);
				popup_pic.setFitHeight(screen_size.getHeight());
				popup_pic.setFitWidth(screen_size.getWidth());
				full_screen_pop.show(primaryStage);

			}
		}).build(), MenuItemBuilder.create().text("Create new case").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				picCase_pop.show(primaryStage);
			}
		}).build(), MenuItemBuilder.create().text("Add to a case").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				PicCaseAdd_pop.show(primaryStage);
			}
		}).build(), MenuItemBuilder.create().text("Save notes").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				
				String lastmin = intermid.get(0);
				System.out.println(lastmin);
				Path to_saveH = Paths.get("cases", "notes", lastmin + ".txt");

				try {
					// An existing notes file makes createFile fail and log; the following write
					// then replaces its contents, so saving always overwrites.
					Files.createFile(to_saveH);
				} catch (IOException e) {
					System.err.println("Saved hobby already exist");
				}

				try {
					byte[] to_Hfile = picText.getText().getBytes("UTF-8");
					Files.write(to_saveH, to_Hfile);
				} catch (IOException e) {

					System.err.println("Error saving hobbyinformation");
				}

				// Hiding a popup that is not showing has no effect.
				save_notes_pop.hide();
				
			}
		}).build(), MenuItemBuilder.create().text("Load notes").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {

				String lastmin = intermid.get(0);
				System.out.println(lastmin);
				Path to_LoadH = Paths.get("cases", "notes", lastmin + ".txt");

				try {
					byte[] loadArr = Files.readAllBytes(to_LoadH);
					String to_notes = new String(loadArr, "UTF-8");
					picText.clear();
					picText.replaceSelection(to_notes);
				} catch (IOException e1) {

				}

				save_notes_pop.hide();

			}
		}).build()).build();
		// Full-screen popup that shows whatever picture the fullscreen items put into popup_pic.
		full_screen_pop = PopupBuilder.create().content(popup_pic).build();
		
		final TextField save_notes_textF = TextFieldBuilder.create().build();
		// Saves the picture notes under a name typed into the popup's own field instead of the
		// picture's file name.
		save_notes_pop = PopupBuilder.create().content(VBoxBuilder.create().style("-fx-background-color: cornsilk; -fx-padding: 10;").children(save_notes_textF, HBoxBuilder
				.create()
				.children(ButtonBuilder.create().text("Save").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {
						String lastmin = save_notes_textF.getText();
						Path to_saveH = Paths.get("cases", "notes", lastmin
								+ ".txt");
						try {
							Files.createFile(to_saveH);
						} catch (IOException e) {
							System.err.println("Saved hobby already exist");
						}
						
						try {
							byte[] to_Hfile = picText.getText().getBytes("UTF-8");
							Files.write(to_saveH, to_Hfile);
						} catch (IOException e) {
							System.err.println("Error saving hobbyinformation");
						}
						save_notes_pop.hide();
						
					}
				}).build(), ButtonBuilder.create().text("Close").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {
						save_notes_pop.hide();
					}
				}).build()).build()).build()).build();
		final TextField picCase_name = new TextField();
		// Popup that creates a case from the shown picture: the .ecf file holds only the full
		// picture path, without a page, which the case loader later sorts by its extension.
		picCase_pop = PopupBuilder.create().content(StackPaneBuilder.create().style("-fx-background-color: silver;").children(RectangleBuilder.create()
				.width(305)
				.height(70)
				.arcWidth(20)
				.arcHeight(20)
				.fill(Color.LIGHTGREY)
				.stroke(Color.WHITESMOKE)
				.strokeWidth(2)
				.build(), 

				BorderPaneBuilder.create().center(picCase_name)
				.bottom(HBoxBuilder.create().children(ButtonBuilder.create().text("Create case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						String lastmin = picCase_name.getText();
						Path to_saveH = Paths.get("cases","caseinfo",lastmin+".ecf");
						// pic_to_case is filled by choosing a picture; before that it is empty and
						// get(0) throws before anything is written.
						String the_pic = pic_to_case.get(0);
						try {
							Files.createFile(to_saveH);
						} catch (IOException e) {
							System.err.println("Casename already in use");
						}
						
						try {
							byte[] to_Hfile = the_pic.getBytes("UTF-8");
							Files.write(to_saveH, to_Hfile);
						} catch (IOException e) {
							System.err.println("Error saving case");
						}
						
						CasesubList.add(lastmin);
						BcaseList.add(lastmin);
						PcaseList.add(lastmin);
						VcaseList.add(lastmin);
						AcaseList.add(lastmin);
						WcaseList.add(lastmin);
						
						picCase_pop.hide();
						
					}
				}).build(), ButtonBuilder.create().text("Cancel").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {

						picCase_pop.hide();
					}
				}).build()).build()).build()).build()).build();
		
		// List of case names inside the picture tab's "add to a case" popup.
		ListView<String> PcaseListView = new ListView<>(PcaseList);
		BcaseListView.setPrefWidth(150);
		BcaseListView.setPrefHeight(150);

		// Second scan of cases/caseinfo, feeding the picture, video, audio and web lists the same
		// way the first scan fed CasesubList.
		try (DirectoryStream<Path> caseFiles = Files.newDirectoryStream(caseinfo_path)) {
			for (Path caseFile : caseFiles) {
				String caseFname = caseFile.getFileName().toString();
				if (caseFname.contains(".ecf")) {
					String caseName = caseFname.substring(0, caseFname.length() - 4);
					PcaseList.add(caseName);
					VcaseList.add(caseName);
					AcaseList.add(caseName);
					WcaseList.add(caseName);
				}
			}
		} catch (IOException e) {
			System.err.println("Error updating hobby list");
		}

		
		
		// Popup that appends the shown picture's full path to the case picked in its list.
		PicCaseAdd_pop = PopupBuilder.create().content(StackPaneBuilder.create().style("-fx-background-color: cornsilk; -fx-padding: 10;").children(RectangleBuilder.create()
				.width(300)
				.height(200)
				.arcWidth(20)
				.arcHeight(20)
				.fill(Color.LIGHTGREY)
				.stroke(Color.WHITESMOKE)
				.strokeWidth(2)
				.build(), 

				BorderPaneBuilder.create().center(PcaseListView)
				.bottom(HBoxBuilder.create().children(ButtonBuilder.create().text("Add to selected case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						String selected_case = PcaseListView.getSelectionModel().getSelectedItem().toString();
						System.out.println(selected_case);
						String the_pic = pic_to_case.get(0);
						caseH.add_toCase(selected_case+".ecf",the_pic);					
						PicCaseAdd_pop.hide();
					
					}
				}).build(), ButtonBuilder.create().text("Cancel").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {

						PicCaseAdd_pop.hide();
					}
				}).build()).build()).build()).build()).build();
		
		

		Label pic_noteL = new Label();
		pic_noteL.setText("Picture notes");
		pic_noteL.setStyle("-fx-background-color: white;");
		picArea.maxHeight(screen_size.getHeight() * 0.30);
		picArea.getChildren().add(picView);

		// The notes area takes whatever height the picture leaves in the column.
		VBox.setVgrow(picText, Priority.ALWAYS);
		VBox pbox = new VBox(5);

		pbox.getChildren().addAll(picArea, pic_noteL, picText);

		HBox tot_picA = new HBox();
		tot_picA.getChildren().addAll(mbox, pbox);

		StackPane bpic2 = new StackPane();
		bpic2.getChildren().addAll(picsBox2, tot_picA);

		pictureGrid.add(bpic2, 1, 0);
		pictureGrid.setStyle("-fx-background-color: darkgray; -fx-padding: 10;");
		
		
		GridPane.setConstraints(bpic2, 1, 0, 1, 1, HPos.RIGHT, VPos.TOP);
		// Inputs of the picture-size popup: new height, new width, and whether to keep the
		// picture's ratio, which starts checked.
		final TextField up_h = new TextField();
		final TextField up_w = new TextField();
		final CheckBox up_ratio = new CheckBox();
		up_ratio.setSelected(true);
		final ImageView up_selpic = new ImageView();
	/////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////Skrivtabben innehåll//////////////////////////////////////
	 /////////////////////////////////////////////////////////////////////////
		
		
		BorderPane writePane = new BorderPane();
		GridPane writeGrid = new GridPane();
		writeGrid.setPadding(new Insets(5));
		writeGrid.setHgap(10);
		writeGrid.setVgap(10);
		// Entries of the loaded case split by kind: Case_parts holds text entries, the others
		// video paths, audio paths and web addresses.
		final ObservableList<Object> Case_parts = FXCollections.observableArrayList();
		final ObservableList<Object> Case_video = FXCollections.observableArrayList();
		final ObservableList<Object> Case_audio = FXCollections.observableArrayList();
		final ObservableList<Object> Case_web = FXCollections.observableArrayList();
		final TextArea videoNotes = TextAreaBuilder.create().maxHeight(screen_size.getHeight() * 0.075).maxWidth(screen_size.getWidth() * 0.2).build();
		final TextArea audioNotes = TextAreaBuilder.create().maxHeight(screen_size.getHeight() * 0.075).maxWidth(screen_size.getWidth() * 0.2).build();

		Path tem_pic = Paths.get("test", "infoLinkpic.jpg");
		URI tem_uri = tem_pic.toUri();

		// cpicList starts with the placeholder so the picture browser has an element at index 0 to
		// show when the tab is built.
		cpicList.clear();

		cpicList.add(tem_uri.toString());
		

		final Group roots = new Group();
		final Group Sroots = new Group();
		final HBox cpicArea = new HBox();
		final HBox cpicArea2 = new HBox();
		final ImageView popup_picC = new ImageView();
		final ArrayList<String> pic_kind = new ArrayList<String>();
		pic_kind.add(".jpg");
		pic_kind.add(".png");
		pic_kind.add(".bmp");

		caseB1.setVisible(false);
		caseB2.setVisible(false);
		// List of all case names; right click opens the menu that loads or deletes the selected
		// case.
		final ListView<Object> case_lists = ListViewBuilder.create().items(CasesubList).onMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {

				} else if (opM.getButton() == MouseButton.SECONDARY) {
					case_menu.show(primaryStage, opM.getScreenX(), opM.getScreenY());
				}
			}
		}).maxHeight(screen_size.getHeight() * 0.30).maxWidth(screen_size.getWidth() * 0.15).build();

		// Text entries of the loaded case as stored, "path;page"; right click opens the menu that
		// reads them.
		final ListView<Object> case_parts = ListViewBuilder.create().items(Case_parts).onMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {

				} else if (opM.getButton() == MouseButton.SECONDARY) {
					Subcase_menu.show(primaryStage, opM.getScreenX(), opM.getScreenY());
				}
			}
		}).maxHeight(screen_size.getHeight() * 0.20).maxWidth(screen_size.getWidth() * 0.15).build();

		final ListView<Object> case_web = ListViewBuilder.create().items(Case_web).onMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {

				} else if (opM.getButton() == MouseButton.SECONDARY) {
					webcase_menu.show(primaryStage, opM.getScreenX(), opM.getScreenY());
				}
			}
		}).maxHeight(screen_size.getHeight() * 0.20).maxWidth(screen_size.getWidth() * 0.15).build();

		final ListView<Object> case_video = ListViewBuilder.create().items(Case_video).onMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {

				} else if (opM.getButton() == MouseButton.SECONDARY) {
					videocase_menu.show(primaryStage, opM.getScreenX(), opM.getScreenY());
				}
			}
		}).maxHeight(screen_size.getHeight() * 0.20).maxWidth(screen_size.getWidth() * 0.20).build();

		final ListView<Object> case_audio = ListViewBuilder.create().items(Case_audio).onMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {

				} else if (opM.getButton() == MouseButton.SECONDARY) {
					audiocase_menu.show(primaryStage, opM.getScreenX(), opM.getScreenY());
				}
			}
		}).maxHeight(screen_size.getHeight() * 0.20).maxWidth(screen_size.getWidth() * 0.20).build();

		// Readers for the case's text entries: subReadArea for text pulled out of PDF and Word
		// files, sub_readArea2 for files the web view loads directly.
		final TextArea subReadArea = TextAreaBuilder.create().onMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {
				} else if (opM.getButton() == MouseButton.SECONDARY) {
				}
			}
		}).build();
		subReadArea.setEditable(false);
		subReadArea.setPrefSize(1000, 200);
		caseB1.getChildren().add(subReadArea);

		final WebView sub_readArea2 = WebViewBuilder.create().onMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {
				} else if (opM.getButton() == MouseButton.SECONDARY) {
				}
			}
		}).build();
		sub_readArea2.setPrefSize(1000, 200);
		caseB2.getChildren().add(sub_readArea2);

		final StackPane show_Ctext = new StackPane();
		show_Ctext.getChildren().addAll(caseB1, caseB2);

		final HTMLEditor caseEditor;
		// The editor is assigned inside the builder chain so the handlers can refer to it as a
		// final local; it is at least 70 percent of the screen high and 60 percent wide.
		VBox caseEditorbox = VBoxBuilder.create().maxHeight(screen_size.getHeight() * 0.70).children(caseEditor = HTMLEditorBuilder.create().minHeight(
				screen_size.getHeight() * 0.70).minWidth(screen_size.getWidth() * 0.60).onMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {
				} else if (opM.getButton() == MouseButton.SECONDARY) {
					case_Tmenu.show(primaryStage, opM.getScreenX(), opM.getScreenY());
				}

			}
		}).build()).build();
		Editorbox.setMaxHeight(screen_size.getHeight() * 0.70);
		Editorbox.getChildren().add(caseEditorbox);

		// Right click on the case picture opens the menu that copies it into the write-up.
		final ImageView currentImage = new ImageView();
		currentImage.addEventHandler(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {

				} else if (opM.getButton() == MouseButton.SECONDARY) {
					picture_Pmenu.show(primaryStage, opM.getScreenX(), opM.getScreenY());
				}
			}
		});
		
		VBox.setVgrow(caseEditor, Priority.ALWAYS);
		Editorbox.setMinSize(0, 0);

		// Preview inside the picture-size popup, sized like the case picture browser.
		final ImageView prevImage = new ImageView();
		prevImage.setPreserveRatio(true);
		prevImage.setFitWidth(screen_size.getWidth() * 0.20);
		prevImage.setFitHeight(screen_size.getHeight() * 0.20);
		// Name of the loaded case, filled by the case list's Load item.
		final ArrayList<String> loadedCase = new ArrayList<String>();

		// Editor menu. Undo and Redo run document.execCommand in the WebView the HTMLEditor
		// contains, found by its style class "WebView"; the others save, insert or resize
		// pictures, and open the write-up.
		case_Tmenu = ContextMenuBuilder.create().items(MenuItemBuilder.create().text("Undo").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				((WebView) caseEditor.lookup("WebView")).getEngine().executeScript("document.execCommand('undo', false, null)");
			}
		}).build(), MenuItemBuilder
				.create()
				.text("Redo")
				.onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				((WebView) caseEditor.lookup("WebView")).getEngine().executeScript("document.execCommand('redo', false, null)");
			}
		}).build(), MenuItemBuilder.create().text("Save").onAction(new EventHandler<ActionEvent>() {

			// Writes the editor's HTML to cases/casetext/<loaded case>.html, replacing any earlier
			// version; with no case loaded, loadedCase.get(0) throws and nothing is written.
			@Override
			public void handle(ActionEvent fomen) {
				String lastmin = loadedCase.get(0);
				Path to_saveH = Paths.get("cases", "casetext", lastmin + ".html");

				try {
					Files.createFile(to_saveH);
				} catch (IOException e) {
					System.err.println("Saved hobby already exist");
				}

				try {
					byte[] to_Hfile = caseEditor.getHtmlText().getBytes("UTF-8");
					Files.write(to_saveH, to_Hfile);
				} catch (IOException e) {

					System.err.println("Error saving hobbyinformation");
				}
			}
		}).build(), MenuItemBuilder.create().text("Insert picture").onAction(new EventHandler<ActionEvent>() {

			// Appends an img tag for a chosen file at a quarter of its pixel size. Example: an 800
			// by 600 picture gives width=200.0 height=150.0; new Image without background loading
			// reads the file at once, so the size is known.
			@Override
			public void handle(ActionEvent fomen) {

				final FileChooser chooser = new FileChooser();
				chooser.setTitle("Select picture");
				File defaultDirectory = new File("/");
				chooser.setInitialDirectory(defaultDirectory);

				File selectedFile = chooser.showOpenDialog(primaryStage);

				String current_text = caseEditor.getHtmlText();
				Path to_loadP = Paths.get(selectedFile.getAbsoluteFile().toString());
				URI testing = to_loadP.toUri();
				final Image get_info = new Image(testing.toString());

				double picH = get_info.getHeight();
				double picW = get_info.getWidth();

				caseEditor.setHtmlText(current_text + "<img width="+picW/4+" height="+picH/4+" src='" + testing + "'/>");
			}
		}).build(), MenuItemBuilder.create().text("change picture size").onAction(new EventHandler<ActionEvent>() {

			// Collects the pictures embedded in the write-up and opens the resize popup on the
			// first of them.
			@Override
			public void handle(ActionEvent fomen) {
				ArrayList<String> changpicList = new ArrayList<String>();
				changpicList.clear();
				used_pics.clear();
				String tha_text = caseEditor.getHtmlText();
				System.out.println("been here");
				// Collects the picture paths embedded in the editor HTML. Each block cuts from the
				// first "file" to the end of the first match of its extension. It then removes
				// that text so the next pass reaches the following picture. The loop ends once no
				// "file" is left in the working copy, or a pass finds no more picture paths.
				int found_before = -1;
				while (tha_text.contains("file") && changpicList.size() > found_before) {
					found_before = changpicList.size();
					// Worked example for text holding "file:/p/a.png" and later "file:/p/b.jpg":
					// the .jpg block cuts from a.png's "file" to b.jpg, sees ".png" inside and
					// skips; the .png block adds "file:/p/a.png". The next pass adds
					// "file:/p/b.jpg", and the third finds no "file" and stops.
					if (tha_text.contains("file") && tha_text.contains(".jpg")) {
						String intermid1 = tha_text.substring(tha_text.indexOf("file"), tha_text.indexOf(".jpg") + 4);
						// A cut that contains another extension spans more than one picture, so it
						// is left to the block of the first extension inside it.
						if (intermid1.contains(".jpeg") ||intermid1.contains(".png") || intermid1.contains(".bmp") || intermid1.contains(".JPG")|| intermid1.contains(".JPEG") ||intermid1.contains(".PNG") || intermid1.contains(".BMP")) {
						} else {
							changpicList.add(intermid1);
							System.out.println(intermid1);
							tha_text = tha_text.replace(intermid1, "");
						}
					}
					if (tha_text.contains("file") && tha_text.contains(".jpeg")) {
						String intermid1 = tha_text.substring(tha_text.indexOf("file"), tha_text.indexOf(".jpeg") + 5);
						if (intermid1.contains(".jpg") ||intermid1.contains(".png") || intermid1.contains(".bmp") || intermid1.contains(".JPG")|| intermid1.contains(".JPEG") ||intermid1.contains(".PNG") || intermid1.contains(".BMP")) {
						} else {
							changpicList.add(intermid1);
							System.out.println(intermid1);
							tha_text = tha_text.replace(intermid1, "");
						}
					}
					if (tha_text.contains("file") && tha_text.contains(".png")) {
						String intermid1 = tha_text.substring(tha_text.indexOf("file"), tha_text.indexOf(".png") + 4);
						if (intermid1.contains(".jpeg") ||intermid1.contains(".jpg") || intermid1.contains(".bmp") || intermid1.contains(".JPG")|| intermid1.contains(".JPEG") ||intermid1.contains(".PNG") || intermid1.contains(".BMP")) {
						} else {
							changpicList.add(intermid1);
							System.out.println(intermid1);
							tha_text = tha_text.replace(intermid1, "");
						}
					}
					if (tha_text.contains("file") && tha_text.contains(".bmp")) {
						String intermid1 = tha_text.substring(tha_text.indexOf("file"), tha_text.indexOf(".bmp") + 4);
						if (intermid1.contains(".jpeg") ||intermid1.contains(".png") || intermid1.contains(".jpg") || intermid1.contains(".JPG")|| intermid1.contains(".JPEG") ||intermid1.contains(".PNG") || intermid1.contains(".BMP")) {
						} else {
							changpicList.add(intermid1);
							System.out.println(intermid1);
							tha_text = tha_text.replace(intermid1, "");
						}
					}
					if (tha_text.contains("file") && tha_text.contains(".JPG")) {
						String intermid1 = tha_text.substring(tha_text.indexOf("file"), tha_text.indexOf(".JPG") + 4);
						if (intermid1.contains(".jpeg") ||intermid1.contains(".png") || intermid1.contains(".bmp") || intermid1.contains(".jpg")|| intermid1.contains(".JPEG") ||intermid1.contains(".PNG") || intermid1.contains(".BMP")) {
						} else {
							changpicList.add(intermid1);
							System.out.println(intermid1);
							tha_text = tha_text.replace(intermid1, "");
						}
					}
					if (tha_text.contains("file") && tha_text.contains(".PNG")) {
						String intermid1 = tha_text.substring(tha_text.indexOf("file"), tha_text.indexOf(".PNG") + 4);
						if (intermid1.contains(".jpeg") ||intermid1.contains(".png") || intermid1.contains(".bmp") || intermid1.contains(".JPG")|| intermid1.contains(".JPEG") ||intermid1.contains(".jpg") || intermid1.contains(".BMP")) {
						} else {
							changpicList.add(intermid1);
							System.out.println(intermid1);
							tha_text = tha_text.replace(intermid1, "");
						}
					}
					if (tha_text.contains("file") && tha_text.contains(".BMP")) {
						String intermid1 = tha_text.substring(tha_text.indexOf("file"), tha_text.indexOf(".BMP") + 4);
						if (intermid1.contains(".jpeg") ||intermid1.contains(".png") || intermid1.contains(".bmp") || intermid1.contains(".JPG")|| intermid1.contains(".JPEG") ||intermid1.contains(".PNG") || intermid1.contains(".jpg")) {
						} else {
							changpicList.add(intermid1);
							System.out.println(intermid1);
							tha_text = tha_text.replace(intermid1, "");
						}
					}
					if (tha_text.contains("file") && tha_text.contains(".JPEG")) {
						String intermid1 = tha_text.substring(tha_text.indexOf("file"), tha_text.indexOf(".JPEG") + 5);
						if (intermid1.contains(".jpeg") ||intermid1.contains(".png") || intermid1.contains(".bmp") || intermid1.contains(".JPG")|| intermid1.contains(".jpg") ||intermid1.contains(".PNG") || intermid1.contains(".BMP")) {
						} else {
							changpicList.add(intermid1);
							System.out.println(intermid1);
							tha_text = tha_text.replace(intermid1, "");
						}
					}					

				}
				// used_pics is rebuilt on each run, and the popup's preview and currentIndex2
				// start at its first entry.
				for(String pic_in_text : changpicList){
					used_pics.add(pic_in_text);
				}
				currentIndex2 = 0;
				picSize_pop.show(primaryStage);
				prevImage.setImage(new Image(used_pics.get(0)));
				
			}
		}).build(), MenuItemBuilder.create().text("Open in browser").onAction(new EventHandler<ActionEvent>() {

			// Saves the write-up to cases/casetext/<loaded case>.html exactly like Save, then
			// opens that file in the default program; the absolute path is needed because a file
			// URI must be absolute.
			@Override
			public void handle(ActionEvent fomen) {
				String lastmin = loadedCase.get(0);
				Path to_saveH = Paths.get("cases", "casetext", lastmin
						+ ".html");

				try {
					Files.createFile(to_saveH);
				} catch (IOException e) {
					System.err.println("Saved hobby already exist");
				}

				try {
					byte[] to_Hfile = caseEditor.getHtmlText().getBytes("UTF-8");
					Files.write(to_saveH, to_Hfile);
				} catch (IOException e) {

					System.err.println("Error saving hobbyinformation");
				}

				Path full_path = to_saveH.toAbsolutePath();

				URI fileUri = full_path.toUri();

				try {
					desktopBrowse(
							fileUri);
				} catch (IOException e) {

				}

			}
		}).build()).build();

		// Left column of the write-up tab: all cases, then the loaded case's text entries, then
		// its web pages.
		VBox case_lists_box = VBoxBuilder.create().alignment(Pos.TOP_LEFT).children(

		LabelBuilder.create().text("Cases").style("-fx-background-color: white;").build(), case_lists,

		LabelBuilder.create().text("Text files").style("-fx-background-color: white;").build(), case_parts,

		LabelBuilder.create().text("Web pages").style("-fx-background-color: white;").build(), case_web).build();

		// Load fills the write-up tab from one case: the editor gets cases/casetext/<name>.html,
		// or stays empty if that is missing, and the .ecf entries are sorted into pictures,
		// videos, audio, web pages and text parts.
		case_menu = ContextMenuBuilder.create().items(MenuItemBuilder.create().text("Load").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				caseEditor.setHtmlText("");
				
				preC_list.clear();
				loadedCase.clear();
				String rowToLoad = case_lists
						.getSelectionModel().getSelectedItems().toString();
				// the selection list prints as "[name]"; strip the brackets
				String caseToLoad = rowToLoad.substring(1,
						rowToLoad.length() - 1);
				// loadedCase holds one element, the name of the loaded case. Save, Open in browser
				// and every Delete in the case lists read element 0, so a case must be loaded
				// first.
				loadedCase.add(caseToLoad);
				System.out.println(caseToLoad);
				Path to_loadH = Paths.get("cases", "casetext", caseToLoad
						+ ".html");
				try {
					byte[] caseTextBytes = Files.readAllBytes(to_loadH);
					String caseText = new String(caseTextBytes, "UTF-8");
					caseEditor.setHtmlText(caseText);
				} catch (IOException e) {

					System.err
							.println("Error loading hobbyinformation");
				}
				Case_video.clear();
				Case_audio.clear();
				Case_web.clear();
				ArrayList<String> to_caseP = new ArrayList<>();
				ArrayList<String> to_picPlay = new ArrayList<>();
				preC_list.addAll(caseH
						.primary_listc(caseToLoad));
				// The tests run in this order and the first match wins, all by substring. Example:
				// "/p/a.jpg" goes to the pictures, a path containing ".mp4" to video, an entry
				// with "http" and none of the earlier endings to web, and "/b/atlas.pdf;11" falls
				// through to the text parts.
				for (String checkF : preC_list) {
					if (checkF.contains(".jpg")) {
						to_picPlay.add(checkF);
					} else if (checkF.contains(".JPG")) {
						to_picPlay.add(checkF);
					} else if (checkF.contains(".jpeg")) {
						to_picPlay.add(checkF);
					} else if (checkF.contains(".JPEG")) {
						to_picPlay.add(checkF);
					} else if (checkF.contains(".png")) {
						to_picPlay.add(checkF);
					} else if (checkF.contains(".PNG")) {
						to_picPlay.add(checkF);
					} else if (checkF.contains(".bmp")) {
						to_picPlay.add(checkF);
					} else if (checkF.contains(".BMP")) {
						to_picPlay.add(checkF);
					} else if (checkF.contains(".mkv")) {
						Case_video.add(checkF);
					} else if (checkF.contains(".avi")) {
						Case_video.add(checkF);
					} else if (checkF.contains(".mp4")) {
						Case_video.add(checkF);
					} else if (checkF.contains(".mp3")) {
						Case_audio.add(checkF);
					} else if (checkF.contains(".MKV")) {
						Case_video.add(checkF);
					} else if (checkF.contains(".AVI")) {
						Case_video.add(checkF);
					} else if (checkF.contains(".MP4")) {
						Case_video.add(checkF);
					} else if (checkF.contains(".wmv")) {
						Case_video.add(checkF);
					} else if (checkF.contains(".WMV")) {
						Case_video.add(checkF);
					} else if (checkF.contains(".mp3")) {
						Case_audio.add(checkF);
					} else if (checkF.contains(".flac")) {
						Case_audio.add(checkF);
					} else if (checkF.contains("http")) {
						Case_web.add(checkF);
					} else if (checkF.contains(".MP3")) {
						Case_audio.add(checkF);
					} else if (checkF.contains(".FLAC")) {
						Case_audio.add(checkF);
					} else {
						to_caseP.add(checkF);
					}
				}
				// Picture entries become file URI strings, the form Image and the img src of the
				// copy items use; the index goes back to the first picture.
				cpicList.clear();
				for(String to_plist : to_picPlay){
					Path pTo_uri = Paths.get(to_plist);
					URI pic_uri = pTo_uri.toUri();
					cpicList.add(pic_uri.toString());
				}
				currentIndex = 0;
				Case_parts.clear();				
				Case_parts.addAll(to_caseP);
			}
		}).build(), MenuItemBuilder.create().text("Delete").onAction(new EventHandler<ActionEvent>() {

			// Deletes the selected case's .ecf file, then its write-up. Both deletes share one
			// try, so a missing .ecf also leaves the write-up in place, and a missing write-up
			// fails after the .ecf is already gone; either way the name is still taken off all six
			// lists.
			@Override
			public void handle(ActionEvent fomen) {
				String rowToDel = case_lists
						.getSelectionModel().getSelectedItems().toString();
				String caseFileToDel = rowToDel.substring(1,
						rowToDel.length() - 1)
						+ ".ecf";
				String caseToDel = rowToDel.substring(1,
						rowToDel.length() - 1);
				String caseTextToDel = rowToDel.substring(1,
						rowToDel.length() - 1)
						+ ".html";
				System.out.println(caseFileToDel);
				Path to_DelH = Paths.get("cases","caseinfo",
						caseFileToDel);
				Path to_DelH2 = Paths.get("cases","casetext",
						caseTextToDel);
				try {
					Files.delete(to_DelH);
					Files.delete(to_DelH2);
				} catch (IOException e) {
					System.err
							.println("Error deleting hobby information");
				}
				
				// remove drops the first matching name only.
				CasesubList.remove(caseToDel);
				BcaseList.remove(caseToDel);
				PcaseList.remove(caseToDel);
				VcaseList.remove(caseToDel);
				AcaseList.remove(caseToDel);
				WcaseList.remove(caseToDel);
			}
		}).build()).build();

		// Load shows a text entry of the loaded case. Entries naming video, mp3 or http are handed
		// to the default program; others are split into path and page and read like the text tab
		// does, PDFs from the stored page on.
		Subcase_menu = ContextMenuBuilder.create().items(MenuItemBuilder.create().text("Load").onAction(new EventHandler<ActionEvent>() {
			
			@Override
			public void handle(ActionEvent fomen) {
				ArrayList<String> book_part = new ArrayList<>();
				ArrayList<Integer> page_part = new ArrayList<>();
				ArrayList<String> row_splitt = new ArrayList<>();
				book_part.clear();
				page_part.clear();
				row_splitt.clear();
				String selectedPart = case_parts.getSelectionModel().getSelectedItem().toString();
				// case entries are stored as "path;page"
				StringTokenizer rowTok = new StringTokenizer(selectedPart, ";");
				// Example: "/b/atlas.pdf;11" gives the tokens "/b/atlas.pdf" and "11".
				while (rowTok.hasMoreTokens()) {
					row_splitt.add(rowTok.nextToken().trim());
				}
				for(String glen : row_splitt){
					System.out.println(glen);
				}

				if(selectedPart.contains("mkv") || selectedPart.contains("avi")){
					System.out.println("kollar: "+selectedPart);

					try {
						// URI.create takes the stored text as it is, so the handoff works for
						// entries that are already URIs.
						desktopBrowse(
								URI.create(selectedPart));
					} catch (IOException e) {

					}
				
					caseB1.setVisible(false);
					caseB2.setVisible(false);
				}else if(selectedPart.contains("mp3")){
					try {
						desktopBrowse(
								URI.create(selectedPart));
					} catch (IOException e) {

					}
				
					caseB1.setVisible(false);
					caseB2.setVisible(false);
				}else if (selectedPart.contains("http")) {

					try {
						desktopBrowse(
								URI.create(selectedPart));
					} catch (IOException e) {

					}
				
					caseB1.setVisible(false);
					caseB2.setVisible(false);
				}else {
					book_part.add(row_splitt.get(0));
					// The second token is the page; entries made by the book popups always carry
					// one, "0" for non-PDF files.
					page_part.add(Integer.valueOf(row_splitt.get(1)));
					Path book_location = Paths.get(book_part.get(0));

					if (book_location.toString().contains("pdf")) {
						int right_page = page_part.get(0);
						COSDocument cDoc = null;
						PDFTextStripper pStripper = null;
						PDDocument pDoc = null;

						PDFParser book_text = null;
						String the_book = book_location.toString();
						File to_read = new File(the_book);
						try {
							book_text = new PDFParser(new FileInputStream(to_read));
							book_text.parse();

							cDoc = book_text.getDocument();

							pStripper = new PDFTextStripper();
							pDoc = new PDDocument(cDoc);

							pStripper.setStartPage(right_page);

							String page_text = pStripper.getText(pDoc);
							subReadArea.setText(page_text);

							caseB1.setVisible(true);
							caseB2.setVisible(false);
						} catch (IOException e) {

						} finally {
							try {
								if (cDoc != null) {
									cDoc.close();
								}
								if (pDoc != null) {
									pDoc.close();
								}
							} catch (Exception e) {
							}
						}

					}
					else if (book_location.toString().contains("txt") || book_location.toString().contains("odt")|| book_location.toString().contains("xml")|| book_location.toString().contains("html")|| book_location.toString().contains("htm")|| book_location.toString().contains("xhtml")|| book_location.toString().contains("rtf")) {

						URI testing1 = book_location.toUri();
						System.out.println(testing1.toString());
						sub_readArea2.getEngine().load(testing1.toString());

						caseB1.setVisible(false);
						caseB2.setVisible(true);
					} 
					else if (book_location.toString().endsWith("docx")) {
						try (FileInputStream docx_in = new FileInputStream(book_location.toString())) {
							subReadArea.setText(new XWPFWordExtractor(new XWPFDocument(docx_in)).getText());

							caseB1.setVisible(true);
							caseB2.setVisible(false);
						} catch (Exception e) {

						}
					}
					else if (book_location.toString().contains("doc") || book_location.toString().contains("docx")) {
						try {
							POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(book_location.toString()));
							WordExtractor we = new WordExtractor(new HWPFDocument(fs));
							subReadArea.setText(we.getText());

							caseB1.setVisible(true);
							caseB2.setVisible(false);
						} catch (Exception e) {

						}
					}
				}
			}
		}).build(), MenuItemBuilder.create().text("Load in prefered reader").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				String presub = case_parts.getSelectionModel().getSelectedItem().toString();
				// Drops the ";page" every text entry carries, cut at the last ";".
				// Example: "/notes/a.txt;0" becomes "/notes/a.txt", "/b/atlas.pdf;11" "/b/atlas.pdf".
				String getsub = presub.substring(0,presub.lastIndexOf(";"));
				Path selectedPartP = Paths.get(getsub);
				URI selectedPart = selectedPartP.toUri();
				
					try {
						desktopBrowse(
								selectedPart);
					} catch (IOException e) {

					}
			}
		}).build(), MenuItemBuilder.create().text("Delete").onAction(new EventHandler<ActionEvent>() {

			// Removes the selected text entry from the list and from preC_list, then rewrites the
			// loaded case with what is left, so the deletion lasts; it needs a loaded case.
			@Override
			public void handle(ActionEvent fomen) {
				String rowToDel = case_parts
						.getSelectionModel().getSelectedItems().toString();
				String entryToDel = rowToDel.substring(1,
						rowToDel.length() - 1);
				Case_parts.remove(entryToDel);
				preC_list.remove(entryToDel);
				caseH.uppdate_Case(loadedCase.get(0), preC_list);
			}
		}).build()).build();

		BorderPane videoPane = new BorderPane();
		GridPane videoGrid = new GridPane();
		videoGrid.setPadding(new Insets(5));
		videoGrid.setHgap(10);
		videoGrid.setVgap(10);

		BorderPane audioPane = new BorderPane();
		GridPane audioGrid = new GridPane();
		audioGrid.setPadding(new Insets(5));
		audioGrid.setHgap(10);
		audioGrid.setVgap(10);

		BorderPane webPane = new BorderPane();
		GridPane webGrid = new GridPane();
		webGrid.setPadding(new Insets(5));
		webGrid.setHgap(10);
		webGrid.setVgap(10);

		// Working lists of the video and audio tabs, holding full file paths; they belong to no
		// case until added.
		final ObservableList<String> mediaVList = FXCollections.observableArrayList();
		final ListView<String> mediaVidView = new ListView<>(mediaVList);
		mediaVidView.setMaxHeight(screen_size.getHeight() * 0.25);

		final ObservableList<String> mediaAList = FXCollections.observableArrayList();
		final ListView<String> mediaAudView = new ListView<>(mediaAList);
		mediaAudView.setMaxHeight(screen_size.getHeight() * 0.25);

		final TextField playmyField = new TextField();
		final TextField mysearchField = new TextField();
		final TextField webAdressField = new TextField();
		webAdressField.setMinWidth(screen_size.getWidth() * 0.60);
		final TextArea videoNotes2 = new TextArea();
		videoNotes2.setMaxWidth(screen_size.getWidth() * 0.15);
		final TextArea audioNotes2 = new TextArea();
		audioNotes2.setMaxWidth(screen_size.getWidth() * 0.15);
		
		final mediaSearch p1 = new mediaSearch();
		// mediaWeb is the browser of the web tab; popWeb fills the whole screen in the F1 popup.
		final WebView mediaWeb = new WebView();
		final WebView popWeb = new WebView();
		mediaWeb.setMaxHeight(screen_size.getHeight() * 0.885);
		mediaWeb.setMinHeight(screen_size.getHeight() * 0.885);
		mediaWeb.setMaxWidth(screen_size.getWidth() * 0.975);
		mediaWeb.setMinWidth(screen_size.getWidth() * 0.975);
		popWeb.setMaxHeight(screen_size.getHeight());
		popWeb.setMinHeight(screen_size.getHeight());
		popWeb.setMaxWidth(screen_size.getWidth());
		popWeb.setMinWidth(screen_size.getWidth());

		webAdressField.setOnKeyPressed(new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent opM) {
				if (opM.getCode() == KeyCode.ENTER) {
					String getAddr = webAdressField.getText();
					webPageFixer webTest = new webPageFixer();
					String the_test = webTest.webAdress(getAddr);
					System.out.println("web adressen: "+the_test);
					mediaWeb.getEngine().load(the_test);
					webAdressField.setText(
							mediaWeb.getEngine().getLocation());
					String selected = mediaWeb.getEngine().getLocation().toString();
					// indexOf("//") + 2 skips the scheme and its slashes; the host then ends at
					// the next "/".
					String selectedSub = selected.substring(selected.indexOf("//") + 2, selected.length());
					String selectedSub2 = selectedSub.substring(0, selectedSub.indexOf("/"));
					System.out.println(selectedSub2);
					Path to_LoadH = Paths.get("cases", "notes", selectedSub2 + ".txt");
					System.out.println(to_LoadH.toString());
					if(Files.exists(to_LoadH)){
						try {
							byte[] loadArr = Files.readAllBytes(to_LoadH.toAbsolutePath());
							String to_notes = new String(loadArr, "UTF-8");
						} catch (IOException e1) {

						}
					}
				}
			}

			
		});

		// Paths waiting for one of the video case popups, filled by the add and create buttons
		// just before they open a popup.
		ArrayList<String> videoAddList = new ArrayList<>();
		
		VBox vidListBox = VBoxBuilder.create().children(LabelBuilder.create().text("List of video files").style("-fx-background-color: white;").build(), 
				mediaVidView).build();
		// Middle column of the video tab: an empty box 80 percent of the screen high pushes the
		// notes row to the bottom.
		VBox vidMidBox = VBoxBuilder.create().children(																						
				VBoxBuilder.create().children().minHeight(screen_size.getHeight()*0.80).build(), 						
				HBoxBuilder.create().children(VBoxBuilder.create().children(LabelBuilder.create().text("Video notes").style("-fx-background-color: white;").build(), 
						videoNotes2).build(),
				ButtonBuilder.create().text("Load old notes").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						videoNotes2.clear();
						String selected = mediaVidView.getSelectionModel().getSelectedItems().toString();
						Path getFile = Paths.get(selected.substring(1, selected.length() -1));
						Path to_LoadH = Paths.get("cases", "notes", getFile.getFileName().toString() + ".txt");
						System.out.println(to_LoadH.toString());
						try {
							byte[] loadArr = Files.readAllBytes(to_LoadH.toAbsolutePath());
							String to_notes = new String(loadArr, "UTF-8");
							videoNotes2.clear();
							videoNotes2.replaceSelection(to_notes);
						} catch (IOException e1) {

						}
					}
				}).build(),					
				ButtonBuilder.create().text("Save notes").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						String selected = mediaVidView.getSelectionModel().getSelectedItems().toString();
						Path getFile = Paths.get(selected.substring(1, selected.length() -1));

						Path to_saveH = Paths.get("cases", "notes", getFile.getFileName().toString()
								+ ".txt");
						System.out.println(to_saveH.toString());
						// Same overwrite rule as the picture notes: a failed createFile only logs
						// and the write replaces the file.
						try {
							Files.createFile(to_saveH);
						} catch (IOException e) {
							System.err.println("Saved hobby already exist");
						}

						try {
							byte[] to_Hfile = videoNotes2.getText().getBytes("UTF-8");
							Files.write(to_saveH, to_Hfile);
						} catch (IOException e) {
							System.err.println("Error saving hobbyinformation");
						}
					}
				}).build(),					
				ButtonBuilder.create().text("Play file in standard player").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						String selected = mediaVidView.getSelectionModel().getSelectedItems().toString();
						Path getFile = Paths.get(selected.substring(1, selected.length() -1));
						URI selectedPart = getFile.toUri();
						
							try {
								desktopBrowse(
										selectedPart);
							} catch (IOException e) {

							}
					}
				}).build(), 
				ButtonBuilder.create().text("Play list in standard player").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						// Each file is handed to the default program on its own, so the system may
						// open one player window per file.
						for(String video : mediaVList){
							Path selectedPartP = Paths.get(video);
							URI selectedPart = selectedPartP.toUri();
							
								try {
									desktopBrowse(
											selectedPart);
								} catch (IOException e) {

								}
						}
					}
				}).build()
				).build()
			).minWidth(screen_size.getWidth()*0.70).build();
		VBox vidControlBox = VBoxBuilder.create().children(
				ButtonBuilder.create().text("Add single file to list").onAction(new EventHandler<ActionEvent>() {
					// Adds one chosen file if its path contains one of the listed video endings in
					// lower or upper case; any other file is silently left out.
					@Override
					public void handle(ActionEvent fomen) {
						final FileChooser chooser = new FileChooser();
						chooser.setTitle("Chose video file");
						File defaultDirectory = new File("/");
						chooser.setInitialDirectory(defaultDirectory);
						File selectedFile = chooser.showOpenDialog(primaryStage);
						Path to_loadP = Paths.get(selectedFile.getAbsolutePath());
						if (to_loadP.toString().contains(".mkv")) {
							mediaVList.add(to_loadP.toString());
						} else if (to_loadP.toString().contains(".MKV")) {
							mediaVList.add(to_loadP.toString());
						} else if (to_loadP.toString().contains(".avi")) {
							mediaVList.add(to_loadP.toString());
						} else if (to_loadP.toString().contains(".AVI")) {
							mediaVList.add(to_loadP.toString());
						} else if (to_loadP.toString().contains(".mp4")) {
							mediaVList.add(to_loadP.toString());
						} else if (to_loadP.toString().contains(".MP4")) {
							mediaVList.add(to_loadP.toString());
						}else if (to_loadP.toString().contains(".wmv")) {
							mediaVList.add(to_loadP.toString());
						}else if (to_loadP.toString().contains(".WMV")) {
							mediaVList.add(to_loadP.toString());
						}
					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Add folder to list").onAction(new EventHandler<ActionEvent>() {
					// Adds every video file directly in the chosen folder, as full paths, keeping
					// what the list already holds.
					@Override
					public void handle(ActionEvent fomen) {
						final DirectoryChooser chooser = new DirectoryChooser();
						chooser.setTitle("Select mapp to load pictures from");
						File defaultDirectory = new File("/");
						chooser.setInitialDirectory(defaultDirectory);

						File selectedDirectory = chooser.showDialog(primaryStage);
						Path to_loadP = Paths.get(selectedDirectory.toString());
						temp_info.replaceSelection(to_loadP.toString());

						try (DirectoryStream<Path> pic_place = Files.newDirectoryStream(to_loadP)) {
							for (Path pic_file : pic_place) {
								if (pic_file.toString().contains(".mkv")) {
									mediaVList.add(pic_file.toString());
								} else if (pic_file.toString().contains(".MKV")) {
									mediaVList.add(pic_file.toString());
								} else if (pic_file.toString().contains(".avi")) {
									mediaVList.add(pic_file.toString());
								} else if (pic_file.toString().contains(".AVI")) {
									mediaVList.add(pic_file.toString());
								} else if (pic_file.toString().contains(".mp4")) {
									mediaVList.add(pic_file.toString());
								} else if (pic_file.toString().contains(".MP4")) {
									mediaVList.add(pic_file.toString());
								}else if (pic_file.toString().contains(".wmv")) {
									mediaVList.add(pic_file.toString());
								}else if (pic_file.toString().contains(".WMV")) {
									mediaVList.add(pic_file.toString());
								}
							}
						} catch (IOException e) {
							System.err.println("Failed to load picture list");
						}
						temp_info.clear();
					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Add to case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						// Add and create buttons fill videoAddList with either the selected row or
						// the whole list, then open the popup that consumes it.
						videoAddList.clear();
						String selected = mediaVidView.getSelectionModel().getSelectedItems().toString();
						String cleaned = selected.substring(1, selected.length() - 1);
						videoAddList.add(cleaned);
						videoCaseAdd_pop.show(primaryStage);

					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Add list to case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						videoAddList.clear();
						videoAddList.addAll(mediaVList);
						videoCaseAdd_pop.show(primaryStage);

					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Create case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						videoAddList.clear();

						String selected = mediaVidView.getSelectionModel().getSelectedItems().toString();
						String cleaned = selected.substring(1, selected.length() - 1);
						videoAddList.add(cleaned);
						videoCase_pop.show(primaryStage);

					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Create case with list").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						videoAddList.clear();
						videoAddList.addAll(mediaVList);
						videoCase_pop.show(primaryStage);

					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Clear list").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						mediaVList.clear();
					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Clear marked").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						// remove drops the first row equal to the selected path.
						String toDelete = mediaVidView.getSelectionModel().getSelectedItems().toString();
						mediaVList.remove(toDelete.substring(1, toDelete.length()-1));
					}
				}).minWidth(screen_size.getWidth()*0.15).build()
				).spacing(10).build();
		// The video tab's three columns, side by side over the backdrop.
		HBox videoHBox = HBoxBuilder.create().children(vidListBox, vidMidBox, vidControlBox).spacing(10).build();
		StackPane bpic4 = new StackPane();
		bpic4.getChildren().addAll(picsBox4, videoHBox);

		videoGrid.add(bpic4, 1, 0);
		
		GridPane.setConstraints(bpic4, 1, 0, 1, 1, HPos.RIGHT, VPos.TOP);
		
		// Paths waiting for one of the audio case popups, filled like videoAddList.
		ArrayList<String> audioAddList = new ArrayList<>();
		
		VBox audioListBox = VBoxBuilder.create().children(LabelBuilder.create().text("List of audio files").style("-fx-background-color: white;").build(), 
				mediaAudView).build();
		VBox audioMidBox = VBoxBuilder.create().children(VBoxBuilder.create().children().minHeight(screen_size.getHeight()*0.80).build(),
				HBoxBuilder.create().children(VBoxBuilder.create().children(LabelBuilder.create().text("Audio notes").style("-fx-background-color: white;").build(), 
						audioNotes2).build(),
				ButtonBuilder.create().text("Load old notes").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						audioNotes2.clear();
						String selected = mediaAudView.getSelectionModel().getSelectedItems().toString();
						Path getFile = Paths.get(selected.substring(1, selected.length() -1));
						Path to_LoadH = Paths.get("cases", "notes", getFile.getFileName().toString() + ".txt");
						System.out.println(to_LoadH.toString());
						try {
							byte[] loadArr = Files.readAllBytes(to_LoadH.toAbsolutePath());
							String to_notes = new String(loadArr, "UTF-8");
							audioNotes2.clear();
							audioNotes2.replaceSelection(to_notes);
						} catch (IOException e1) {

						}
					}
				}).build(),					
				ButtonBuilder.create().text("Save notes").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						String selected = mediaAudView.getSelectionModel().getSelectedItems().toString();
						Path getFile = Paths.get(selected.substring(1, selected.length() -1));

						Path to_saveH = Paths.get("cases", "notes", getFile.getFileName().toString()
								+ ".txt");
						System.out.println(to_saveH.toString());
						try {
							Files.createFile(to_saveH);
						} catch (IOException e) {
							System.err.println("Saved hobby already exist");
						}

						try {
							byte[] to_Hfile = audioNotes2.getText().getBytes("UTF-8");
							Files.write(to_saveH, to_Hfile);
						} catch (IOException e) {
							System.err.println("Error saving hobbyinformation");
						}
					}
				}).build(),					
				ButtonBuilder.create().text("Play file in standard player").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						String selected = mediaAudView.getSelectionModel().getSelectedItems().toString();
						Path getFile = Paths.get(selected.substring(1, selected.length() -1));
						System.out.println(getFile.toString());
						URI selectedPart = getFile.toUri();
						
							try {
								desktopBrowse(
										selectedPart);
							} catch (IOException e) {

							}
					}
				}).build(), 
				ButtonBuilder.create().text("Play list in standard player").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						ArrayList<String> test_list = new ArrayList<>();
						ArrayList<String> final_list = new ArrayList<>();
						for(String music : mediaAList){
							test_list.add(music);
						}
						// build a .pls playlist for the system player
						int yarr = 1;
						// Example for two files "/m/a.mp3" and "/m/b.flac": "[playlist]",
						// "File1=/m/a.mp3", "File2=/m/b.flac", "NumberOfEntries=2", "Version=2".
						final_list.add("[playlist]");
						for(String glan : test_list){
							final_list.add("File"+yarr+"="+glan);
							yarr++;
						}
						int ant = test_list.size();
						final_list.add("NumberOfEntries="+ant);
						final_list.add("Version=2");
						Path list_path = Paths.get("data","test.pls");
						URI list_uri = list_path.toUri();
						// createFile makes sure data/test.pls exists, because the write below
						// passes only TRUNCATE_EXISTING and would fail on a missing file; later
						// runs reach the catch and reuse the file.
						try {
							Files.createFile(list_path);
						} catch (IOException e1) {

						}
						try {
							Files.write(list_path, final_list, charType, StandardOpenOption.TRUNCATE_EXISTING);
						} catch (IOException e) {

						}
							// The playlist file is handed to the default program, so the whole
							// list plays in whichever player is registered for .pls.
							try {
								desktopBrowse(
										list_uri);
							} catch (IOException e) {

							}
					}
				}).build()
				).build()
			).minWidth(screen_size.getWidth()*0.7).build();
		VBox audioControlBox = VBoxBuilder.create().children(
				ButtonBuilder.create().text("Add single file to list").onAction(new EventHandler<ActionEvent>() {
					// Adds one chosen file if its path contains ".mp3" or ".flac" in lower or
					// upper case.
					@Override
					public void handle(ActionEvent fomen) {
						final FileChooser chooser = new FileChooser();
						chooser.setTitle("Chose video file");
						File defaultDirectory = new File("/");
						chooser.setInitialDirectory(defaultDirectory);
						File selectedFile = chooser.showOpenDialog(primaryStage);
						Path to_loadP = Paths.get(selectedFile.getAbsolutePath());
						if (to_loadP.toString().contains(".mp3")) {
							mediaAList.add(to_loadP.toString());
						} else if (to_loadP.toString().contains(".MP3")) {
							mediaAList.add(to_loadP.toString());
						} else if (to_loadP.toString().contains(".flac")) {
							mediaAList.add(to_loadP.toString());
						} else if (to_loadP.toString().contains(".FLAC")) {
							mediaAList.add(to_loadP.toString());
						} 
					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Add folder to list").onAction(new EventHandler<ActionEvent>() {
					// Adds every mp3 or flac file directly in the chosen folder, as full paths.
					@Override
					public void handle(ActionEvent fomen) {
						final DirectoryChooser chooser = new DirectoryChooser();
						chooser.setTitle("Select mapp to load audio from");
						File defaultDirectory = new File("/");
						chooser.setInitialDirectory(defaultDirectory);

						File selectedDirectory = chooser.showDialog(primaryStage);
						Path to_loadP = Paths.get(selectedDirectory.toString());
						temp_info.replaceSelection(to_loadP.toString());

						try (DirectoryStream<Path> pic_place = Files.newDirectoryStream(to_loadP)) {
							for (Path pic_file : pic_place) {
								if (pic_file.toString().contains(".mp3")) {
									mediaAList.add(pic_file.toString());
								} else if (pic_file.toString().contains(".MP3")) {
									mediaAList.add(pic_file.toString());
								} else if (pic_file.toString().contains(".flac")) {
									mediaAList.add(pic_file.toString());
								} else if (pic_file.toString().contains(".FLAC")) {
									mediaAList.add(pic_file.toString());
								}
							}
						} catch (IOException e) {
							System.err.println("Failed to load picture list");
						}
						temp_info.clear();
					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Add to case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						audioAddList.clear();
						String selected = mediaAudView.getSelectionModel().getSelectedItems().toString();
						String cleaned = selected.substring(1, selected.length() - 1);
						audioAddList.add(cleaned);
						audioCaseAdd_pop.show(primaryStage);

					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Add list to case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						audioAddList.clear();
						audioAddList.addAll(mediaAList);
						audioCaseAdd_pop.show(primaryStage);

					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Create case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						audioAddList.clear();
						String selected = mediaAudView.getSelectionModel().getSelectedItems().toString();
						String cleaned = selected.substring(1, selected.length() - 1);
						audioAddList.add(cleaned);
						audioCase_pop.show(primaryStage);

					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Create case with list").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						audioAddList.clear();
						audioAddList.addAll(mediaAList);
						audioCase_pop.show(primaryStage);

					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Clear list").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						mediaAList.clear();
					}
				}).minWidth(screen_size.getWidth()*0.15).build(),
				
				ButtonBuilder.create().text("Clear marked").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						String toDelete = mediaAudView.getSelectionModel().getSelectedItems().toString();
						mediaAList.remove(toDelete.substring(1, toDelete.length()-1));
					}
				}).minWidth(screen_size.getWidth()*0.15).build()
				).spacing(10).build();
		HBox audioHBox = HBoxBuilder.create().children(audioListBox, audioMidBox, audioControlBox).spacing(10).build();
		StackPane bpic6 = new StackPane();
		bpic6.getChildren().addAll(picsBox6, audioHBox);
		
		
		audioGrid.add(bpic6, 1, 0);
		GridPane.setConstraints(bpic6, 1, 0, 1, 1, HPos.RIGHT, VPos.TOP);

		// Does what Enter in the address field does.
		Button goToButton = ButtonBuilder.create().text("Go to").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent foweb) {
				String getAddr = webAdressField.getText();
				webPageFixer webTest = new webPageFixer();
				String the_test = webTest.webAdress(getAddr);
				System.out.println("web adressen: "+the_test);
				mediaWeb.getEngine().load(the_test);
				webAdressField.setText(
						mediaWeb.getEngine().getLocation());
				String selected = mediaWeb.getEngine().getLocation().toString();
				String selectedSub = selected.substring(selected.indexOf("//") + 2, selected.length());
				String selectedSub2 = selectedSub.substring(0, selectedSub.indexOf("/"));
				System.out.println(selectedSub2);
				Path to_LoadH = Paths.get("cases", "notes", selectedSub2 + ".txt");
				System.out.println(to_LoadH.toString());
				if(Files.exists(to_LoadH)){
					try {
						byte[] loadArr = Files.readAllBytes(to_LoadH.toAbsolutePath());
						String to_notes = new String(loadArr, "UTF-8");
					} catch (IOException e1) {

					}
				}
			}

		}).build();

		// Both buttons open a popup that stores the page currently loaded in mediaWeb.
		Button addPageButton = ButtonBuilder.create().text("Add page to existing").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent foweb) {
				webCaseAdd_pop.show(primaryStage);
			}

		}).build();

		Button newPageButton = ButtonBuilder.create().text("Create new case").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent foweb) {
				webCase_pop.show(primaryStage);
			}

		}).build();

		// The web tab. A left click copies the engine's current location into the address field,
		// so following a link updates it. F1 opens the full-screen popup on the same page; F2
		// carries the popup's location back to mediaWeb and hides the popup.
		VBox webBox = VBoxBuilder.create().children(HBoxBuilder.create().children(webAdressField, goToButton, addPageButton, newPageButton).spacing(1.5).build(), 
				mediaWeb).onMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent opM) {
				if (opM.getButton() == MouseButton.PRIMARY) {
					webAdressField.setText(mediaWeb.getEngine().getLocation());
				} else if (opM.getButton() == MouseButton.SECONDARY) {
				}
			}
		}).minWidth(screen_size.getWidth()).minHeight(screen_size.getHeight()).onKeyPressed(new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent opF) {
				if (opF.getCode() == KeyCode.F1) {
					Wfull_screen_pop.show(primaryStage);
					popWeb.getEngine().load(mediaWeb.getEngine().getLocation());
				} else if (opF.getCode() == KeyCode.F2) {
					mediaWeb.getEngine().load(popWeb.getEngine().getLocation());
					Wfull_screen_pop.hide();
				}
			}
		}).build();
		Wfull_screen_pop = PopupBuilder.create().content(popWeb).build();

		StackPane bpic7 = new StackPane();
		bpic7.getChildren().addAll(picsBox7, webBox);

		webGrid.add(bpic7, 1, 0);
		
		GridPane.setConstraints(bpic7, 1, 0, 1, 1, HPos.RIGHT, VPos.TOP);

		// Menu of the loaded case's videos: Load and "Load all to playlist" hand the files to the
		// default program one by one; "Load notes" fills videoNotes; Delete rewrites the case
		// without the entry.
		videocase_menu = ContextMenuBuilder.create().items(MenuItemBuilder.create().text("Load").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				Path selectedPartP = Paths.get(case_video.getSelectionModel().getSelectedItem().toString());
				URI selectedPart = selectedPartP.toUri();
				
					try {
						desktopBrowse(
								selectedPart);
					} catch (IOException e) {

					}
			}
		}).build(), MenuItemBuilder.create().text("Load notes").onAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent fomen) {
				videoNotes.clear();
				String selected = case_video.getSelectionModel().getSelectedItems().toString();
				Path getFile = Paths.get(selected.substring(1, selected.length() -1));
				Path to_LoadH = Paths.get("cases", "notes", getFile.getFileName().toString() + ".txt");
				System.out.println(to_LoadH.toString());
				try {
					byte[] loadArr = Files.readAllBytes(to_LoadH.toAbsolutePath());
					String to_notes = new String(loadArr, "UTF-8");
					videoNotes.clear();
					videoNotes.replaceSelection(to_notes);
				} catch (IOException e1) {

				}
			}
		}).build(),MenuItemBuilder.create().text("Load all to playlist").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				for(Object video : Case_video){
					Path selectedPartP = Paths.get(video.toString());
					URI selectedPart = selectedPartP.toUri();
					
						try {
							desktopBrowse(
									selectedPart);
						} catch (IOException e) {

						}
				}
			}
		}).build(), MenuItemBuilder.create().text("Delete").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				String rowToDel = case_video.getSelectionModel().getSelectedItems().toString();
				String entryToDel = rowToDel.substring(1,
						rowToDel.length() - 1);
				Case_video.remove(entryToDel);
				preC_list.remove(entryToDel);
				caseH.uppdate_Case(loadedCase.get(0), preC_list);
			}
		}).build()).build();
		
		// Menu of the loaded case's audio files; "Load all to playlist" writes the same .pls
		// layout as the audio tab and opens it.
		audiocase_menu = ContextMenuBuilder.create().items(MenuItemBuilder.create().text("Load").onAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent fomen) {
				Path selectedPartP = Paths.get(case_audio.getSelectionModel().getSelectedItem().toString());
				URI selectedPart = selectedPartP.toUri();
				
					try {
						desktopBrowse(
								selectedPart);
					} catch (IOException e) {

					}
			}
		}).build(), MenuItemBuilder.create().text("Load notes").onAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent fomen) {
				audioNotes.clear();
				String selected = case_audio.getSelectionModel().getSelectedItems().toString();
				Path getFile = Paths.get(selected.substring(1, selected.length() -1));
				Path to_LoadH = Paths.get("cases", "notes", getFile.getFileName().toString() + ".txt");
				System.out.println(to_LoadH.toString());
				try {
					byte[] loadArr = Files.readAllBytes(to_LoadH.toAbsolutePath());
					String to_notes = new String(loadArr, "UTF-8");
					audioNotes.clear();
					audioNotes.replaceSelection(to_notes);
				} catch (IOException e1) {

				}
			}
		}).build(),MenuItemBuilder.create().text("Load all to playlist").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				ArrayList<String> test_list = new ArrayList<>();
				ArrayList<String> final_list = new ArrayList<>();
				for(Object music : Case_audio){
					test_list.add(music.toString());
				}
				int yarr = 1;
				final_list.add("[playlist]");
				for(String glan : test_list){
					final_list.add("File"+yarr+"="+glan);
					yarr++;
				}
				int ant = test_list.size();
				final_list.add("NumberOfEntries="+ant);
				final_list.add("Version=2");
				Path list_path = Paths.get("data","test.pls");
				URI list_uri = list_path.toUri();
				try {
					Files.createFile(list_path);
				} catch (IOException e1) {

				}
				try {
					Files.write(list_path, final_list, charType, StandardOpenOption.TRUNCATE_EXISTING);
				} catch (IOException e) {

				}
					try {
						desktopBrowse(
								list_uri);
					} catch (IOException e) {

					}
			}
		}).build(), MenuItemBuilder.create().text("Delete").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				String rowToDel = case_audio.getSelectionModel().getSelectedItems().toString();
				String entryToDel = rowToDel.substring(1,
						rowToDel.length() - 1);
				Case_audio.remove(entryToDel);
				preC_list.remove(entryToDel);
				caseH.uppdate_Case(loadedCase.get(0), preC_list);
			}
		}).build()).build();
		
		// Menu of the loaded case's web pages: Load opens the stored address in the default
		// browser, Delete rewrites the case without it.
		webcase_menu = ContextMenuBuilder.create().items(MenuItemBuilder.create().text("Load").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				String selectedPart = case_web.getSelectionModel().getSelectedItem().toString();
				
					try {
						desktopBrowse(
								URI.create(selectedPart));
					} catch (IOException e) {

					}
			}
		}).build(), MenuItemBuilder.create().text("Delete").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				String rowToDel = case_web.getSelectionModel().getSelectedItems().toString();
				String entryToDel = rowToDel.substring(1,
						rowToDel.length() - 1);
				Case_web.remove(entryToDel);
				preC_list.remove(entryToDel);
				caseH.uppdate_Case(loadedCase.get(0), preC_list);
			}
		}).build()).build();

		final TextArea picNotes = TextAreaBuilder.create().maxHeight(screen_size.getHeight() * 0.075).maxWidth(screen_size.getWidth() * 0.2).build();

		// Menu of the case picture: fullscreen view, or appending it to the write-up at a quarter
		// of its size aligned left, right or center, or appending the notes in a div. cpicList
		// holds URI strings, so the src is a loadable file URI.
		picture_Pmenu = ContextMenuBuilder.create().items(MenuItemBuilder.create().text("View fullscreen").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				String get_current = cpicList.get(currentIndex);
				Image image = new Image(get_current);
				popup_picC.setImage(image);
				popup_picC.setPreserveRatio(true);
				popup_picC.setFitHeight(screen_size.getHeight());
				popup_picC.setFitWidth(screen_size.getWidth());
				System.out.println(get_current);
				full_screen_popC.show(primaryStage);
			}
		}).build(), MenuItemBuilder.create().text("copy picture to textarea leftside").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				String get_current = cpicList.get(currentIndex);
				String current_text = caseEditor.getHtmlText();
				Image get_info = new Image(get_current);

				double picH = get_info.getHeight();
				double picW = get_info.getWidth();
				
				caseEditor.setHtmlText(current_text+ "<div>" + "<img width=" + picW/4 +" height=" + picH/4 + " src='"+get_current+"' align =\"left\" /></div>"+" ");
			}
		}).build(), MenuItemBuilder.create().text("copy picture to textarea rigthside").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				String get_current = cpicList.get(currentIndex);
				String current_text = caseEditor.getHtmlText();
				Image get_info = new Image(get_current);
				double picH = get_info.getHeight();
				double picW = get_info.getWidth();
				caseEditor.setHtmlText(current_text + " " + "<div>" + "<img width=" + picW/4 +" height=" + picH/4 + " src='"+get_current+"' align =\"right\" /></div>"+"\n ");
			}
		}).build(), MenuItemBuilder.create().text("copy picture to textarea center").onAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent fomen) {
				String get_current = cpicList.get(currentIndex);
				String current_text = caseEditor.getHtmlText();
				Image get_info = new Image(get_current);
				double picH = get_info.getHeight();
				double picW = get_info.getWidth();
				caseEditor.setHtmlText(current_text+"<div>" + "<img width=" + picW/4 +" height=" + picH/4 + " src='"+get_current+"' align =\"center\" /></div>"+" ");
			}
		}).build(), MenuItemBuilder.create().text("copy picture notes to textarea").onAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent fomen) {
				String get_current = picNotes.getText();
				String current_text = caseEditor.getHtmlText();
				caseEditor.setHtmlText(current_text+"<div>"+get_current+"</div>");
				
			}
		}).build()).build();
		// Full-screen popup for the case pictures, separate from the picture tab's.
		full_screen_popC = PopupBuilder.create().content(popup_picC).build();
		
		currentImage.setPreserveRatio(true);
		currentImage.setFitWidth(screen_size.getWidth() * 0.20);
		currentImage.setFitHeight(screen_size.getHeight() * 0.20);
		cpicArea.getChildren().add(currentImage);
		roots.getChildren().add(cpicArea);

		// Shows the placeholder, the only element of cpicList while no case is loaded.
		Image start_image = new Image(cpicList.get(currentIndex));
		currentImage.setImage(start_image);

		final Group buttonGroup = new Group();

		// 60 by 30 rounded, translucent black plate behind the two arrow shapes.
		Rectangle buttonArea = RectangleBuilder.create().arcWidth(15).arcHeight(20).fill(new Color(0.0, 0.0, 0.0, 0.55)).x(0).y(0).width(
				60).height(30).stroke(Color.rgb(255, 255, 255, 0.7)).build();
		buttonGroup.getChildren().add(buttonArea);
		// A 60-degree wedge from -30 to 30 degrees has its point at the centre and its wide side
		// to the right, so it reads as a left arrow.
		Arc leftButton = ArcBuilder.create().type(ArcType.ROUND).centerX(
				12).centerY(16).radiusX(15).radiusY(15).startAngle(-30).length(60).fill(
				new Color(1.0, 1.0, 1.0, 0.9)).build();
		// Steps to the previous picture, shows it and loads its notes; the stored URI string is
		// turned back into a path to get the file name that keys the notes.
		leftButton.addEventHandler(MouseEvent.MOUSE_PRESSED, new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent me) {
				picNotes.clear();
				int indx = gotoImageIndex(ButtonMove.PREV);
				if (indx > -1) {
					String namePict = cpicList.get(indx);
					Image image = new Image(namePict);
					currentImage.setImage(image);
					try {
					URI preTrue = new URI(namePict);
					Path getTrue = Paths.get(preTrue);
					System.out.println(getTrue.toString());
					String lastmin = getTrue.getFileName().toString();
					System.out.println(lastmin);
					Path to_LoadH = Paths.get("cases", "notes", lastmin + ".txt");

					try {
						byte[] loadArr = Files.readAllBytes(to_LoadH);
						String to_notes = new String(loadArr, "UTF-8");
						picNotes.replaceSelection(to_notes);
					} catch (IOException e1) {

					}
				} catch (URISyntaxException ue) {
					
				}
				}
			}
		});

		buttonGroup.getChildren().add(leftButton);

		// Starting at 150 degrees puts the wedge's wide side to the left, a right arrow, and
		// translateX 40 places it on the plate's right half.
		ArcBuilder rightBuilder = ArcBuilder.create();
		rightBuilder.startAngle(150);
		rightBuilder.type(ArcType.ROUND);
		rightBuilder.centerX(12).centerY(16).radiusX(15).radiusY(15);
		rightBuilder.length(60);
		rightBuilder.fill(new Color(1.0, 1.0, 1.0, 0.9));
		rightBuilder.translateX(40);
		Arc rightButton = rightBuilder.build();
		buttonGroup.getChildren().add(rightButton);
		rightButton.addEventHandler(MouseEvent.MOUSE_PRESSED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent me) {
				picNotes.clear();
				int indx = gotoImageIndex(ButtonMove.NEXT);
				if (indx > -1) {
					String namePict = cpicList.get(indx);
					Image image = new Image(namePict);
					currentImage.setImage(image);
					try {
						URI preTrue = new URI(namePict);
						Path getTrue = Paths.get(preTrue);
						System.out.println(getTrue.toString());
						String lastmin = getTrue.getFileName().toString();
						System.out.println(lastmin);
						Path to_LoadH = Paths.get("cases", "notes", lastmin + ".txt");

						try {
							byte[] loadArr = Files.readAllBytes(to_LoadH);
							String to_notes = new String(loadArr, "UTF-8");
							picNotes.replaceSelection(to_notes);
						} catch (IOException e1) {

						}
					} catch (URISyntaxException ue) {

					}
				}
			}
		});
		roots.getChildren().add(buttonGroup);

		HBox picBox = HBoxBuilder.create().maxHeight(screen_size.getHeight() * 0.20).maxWidth(screen_size.getWidth() * 0.20).children(roots).build();

		VBox.setVgrow(caseEditor, Priority.ALWAYS);
		VBox text_pics = VBoxBuilder.create().children(picBox, picNotes, LabelBuilder.create().text("Video files").style("-fx-background-color: white;").build(), case_video, videoNotes, LabelBuilder.create()
				.text("Audio files").style("-fx-background-color: white;").build(), case_audio, audioNotes).build();

		// Save popup of the write-up. Unlike the editor menu's Save it writes under
		// cases/caseinfo/casetext, and it puts the file name with its .html suffix into
		// CasesubList when not already there.
		save_case_pop = PopupBuilder.create().content(VBoxBuilder.create().style("-fx-background-color: cornsilk; -fx-padding: 10;").children(HBoxBuilder.create().children(ButtonBuilder.create().text("Save").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				String lastmin = loadedCase.get(0);
				Path to_saveH = Paths.get("cases", "caseinfo","casetext", lastmin
						+ ".html");

				try {
					Files.createFile(to_saveH);
				} catch (IOException e) {
					System.err.println("Saved hobby already exist");
				}
				
				try {
					byte[] to_Hfile = caseEditor.getHtmlText().getBytes("UTF-8");
					Files.write(to_saveH, to_Hfile);
					if(!CasesubList.contains(to_saveH.getFileName().toString())){
					CasesubList.add(to_saveH.getFileName().toString());
					}
				} catch (IOException e) {

					System.err.println("Error saving hobbyinformation");
				}
				save_case_pop.hide();
			}
		}).build(), ButtonBuilder.create().text("Close").onAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent fomen) {
				save_case_pop.hide();
			}
		}).build()).build()).build()).build();
		
		// Rows of the resize popup: height field, width field, keep-ratio box.
		HBox up_hBox = HBoxBuilder.create().children(LabelBuilder.create().text("change height: ").build(), up_h).build();		
		HBox up_wBox = HBoxBuilder.create().children(LabelBuilder.create().text("change width: ").build(), up_w).build();		
		HBox up_rBox = HBoxBuilder.create().children(LabelBuilder.create().text("keep ratio: ").build(), up_ratio).build();
		
		cpicArea2.getChildren().add(prevImage);
		Sroots.getChildren().add(cpicArea2);

		final Group SbuttonGroup = new Group();

		Rectangle SbuttonArea = RectangleBuilder.create().arcWidth(15).arcHeight(20).fill(new Color(0.0, 0.0, 0.0, 0.55)).x(0).y(0).width(
				60).height(30).stroke(Color.rgb(255, 255, 255, 0.7)).build();
		SbuttonGroup.getChildren().add(SbuttonArea);
		Arc SleftButton = ArcBuilder.create().type(ArcType.ROUND).centerX(
				12).centerY(16).radiusX(15).radiusY(15).startAngle(-30).length(60).fill(
				new Color(1.0, 1.0, 1.0, 0.9)).build();
		// Steps the resize preview through used_pics; currentIndex2 then names the picture that
		// "Make changes" resizes.
		SleftButton.addEventHandler(MouseEvent.MOUSE_PRESSED, new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent me) {
				int indx = gotoImageIndex2(ButtonMove.PREV);
				if (indx > -1) {
					String namePict = used_pics.get(indx);
					Image image = new Image(namePict);
					prevImage.setImage(image);
				}
			}
		});

		SbuttonGroup.getChildren().add(SleftButton);

		ArcBuilder SrightBuilder = ArcBuilder.create();
		SrightBuilder.startAngle(150);
		SrightBuilder.type(ArcType.ROUND);
		SrightBuilder.centerX(12).centerY(16).radiusX(15).radiusY(15);
		SrightBuilder.length(60);
		SrightBuilder.fill(new Color(1.0, 1.0, 1.0, 0.9));
		SrightBuilder.translateX(40);
		Arc SrightButton = SrightBuilder.build();
		SbuttonGroup.getChildren().add(SrightButton);
		SrightButton.addEventHandler(MouseEvent.MOUSE_PRESSED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent me) {
				int indx = gotoImageIndex2(ButtonMove.NEXT);
				if (indx > -1) {
					String namePict = used_pics.get(indx);
					Image image = new Image(namePict);
					prevImage.setImage(image);
				}
			}
		});

		Sroots.getChildren().add(SbuttonGroup);

		HBox picBoxS = HBoxBuilder.create().maxHeight(screen_size.getHeight() * 0.20).maxWidth(screen_size.getWidth() * 0.20).children(Sroots).build();
		
		// Resize popup at 75 percent of the screen width and 30 percent of its height; Escape
		// hides it.
		picSize_pop = PopupBuilder.create().x(screen_size.getWidth()*0.75).y(screen_size.getHeight()*0.30).hideOnEscape(true).content(HBoxBuilder.create().style("-fx-background-color: mintcream; -fx-padding: 10;").children(VBoxBuilder.create()
				.children(picBoxS, up_hBox, up_wBox, up_rBox, ButtonBuilder.create().text("Make changes").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {
						// Resizes the picture on show by rewriting its img attributes in the
						// editor HTML. With the ratio kept, exactly one field may be filled and
						// the other side follows; with it cleared, both fields are parsed, so both
						// must hold numbers.
						String pic_to_change = used_pics.get(currentIndex2);
						String midle;
						String current_text = caseEditor.getHtmlText();
						String from_uph = up_h.getText();
						String from_upw = up_w.getText();
						
						Image get_size = new Image(pic_to_change);
						// Example: an 800 by 600 picture gives pic_Hratio 0.75 and pic_Wratio
						// about 1.333.
						double pic_Hratio = get_size.getHeight()/get_size.getWidth();
						double pic_Wratio = get_size.getWidth() / get_size.getHeight();
						
						if(up_ratio.isSelected()){
							if(up_h.getText().isEmpty() && !up_w.getText().isEmpty()){
								// Example: width 400 with the ratio kept gives height 300.0, and
								// new_info becomes width="400.0" height="300.0". With both fields
								// filled neither branch runs and nothing changes.
								double upw_d = Double.valueOf(from_upw);
								double new_h = upw_d * pic_Hratio; 
								double new_W = upw_d;
								if (current_text.contains(pic_to_change)) {
								// the img attributes sit just before the picture path
								String sub_one = current_text.substring(current_text.indexOf(pic_to_change)-50, current_text.indexOf(pic_to_change)+(pic_to_change.length()+3));
								System.out.println("pic to change: "+sub_one);
								// From "width=" up to the character before "src", which covers
								// both width and height whatever quoting the editor used; the same
								// window is replaced in the whole text so other pictures stay
								// untouched.
								String sub_two = sub_one.substring(sub_one.indexOf("width="), sub_one.indexOf("src")-1);
								String new_info = "width=\"" + new_W + "\"" + " height=" + "\"" + new_h + "\"";
								String change1 = sub_one.replace(sub_two, new_info);
								System.out.println(new_info);
								midle = current_text.replace(sub_one, change1);
								caseEditor.setHtmlText(midle);
								System.out.println("Bilder som hittades: " + sub_two);
								System.out.println(current_text);

								System.out.println(midle);
								current_text = midle;
								}
								
							}else if(!up_h.getText().isEmpty() && up_w.getText().isEmpty()){
								// Height given, width derived: 300 on an 800 by 600 picture gives
								// a width of 400.0.
								double uph_d = Double.valueOf(from_uph);
								double new_h = uph_d; 
								double new_W = uph_d * pic_Wratio;
								if (current_text.contains(pic_to_change)) {
								String sub_one = current_text.substring(current_text.indexOf(pic_to_change)-50, current_text.indexOf(pic_to_change)+(pic_to_change.length()+3));
								String sub_two = sub_one.substring(sub_one.indexOf("width="), sub_one.indexOf("src")-1);
								String new_info = "width=\"" + new_W + "\"" + " height=" + "\"" + new_h + "\"";
								System.out.println(new_info);
								String change1 = sub_one.replace(sub_two, new_info);
								System.out.println(new_info);
								midle = current_text.replace(sub_one, change1);
								caseEditor.setHtmlText(midle);
								System.out.println("Bilder som hittades: " + sub_two);
								System.out.println(current_text);
								System.out.println(midle);
								current_text = midle;
								}
								
							}
						}else if(!up_ratio.isSelected()){
							double upw_d = Double.valueOf(from_upw);
							double uph_d = Double.valueOf(from_uph);
								double new_h = uph_d; 
								double new_W = upw_d;
								if (current_text.contains(pic_to_change)) {
								String sub_one = current_text.substring(current_text.indexOf(pic_to_change)-50, current_text.indexOf(pic_to_change)+(pic_to_change.length()+3));
								String sub_two = sub_one.substring(sub_one.indexOf("width="), sub_one.indexOf("src")-1);
								String new_info = "width=\"" + new_W + "\"" + " height=" + "\"" + new_h + "\"";
								System.out.println(new_info);
								String change1 = sub_one.replace(sub_two, new_info);
								System.out.println(new_info);
								midle = current_text.replace(sub_one, change1);
								caseEditor.setHtmlText(midle);
								System.out.println("Bilder som hittades: " + sub_two);
								System.out.println(current_text);
								System.out.println(midle);
								current_text = midle;
								}
							
						}
						
						System.out.println(current_text);
					}
				}).build()).build(), 
				
				VBoxBuilder.create().children(up_selpic,ButtonBuilder.create().text("X").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {
						picSize_pop.hide();
					}
				}).build()).build()).build()).build();
		
		// Middle column of the write-up tab: editor above, reader of the text entries below.
		VBox write_read = VBoxBuilder.create().children(Editorbox, show_Ctext).build();
		HBox case_box = HBoxBuilder.create().children(case_lists_box, write_read, text_pics).build();
		StackPane bpic3 = new StackPane();
		bpic3.getChildren().addAll(picsBox3, case_box);

	// The HTMLEditor's inner WebView, looked up by style class; turning off its own context menu
	// leaves the right click to case_Tmenu.
	WebView editorView =
                (WebView) caseEditor.lookup("WebView");
        GridPane.setHgrow(editorView, Priority.ALWAYS);
        GridPane.setVgrow(editorView, Priority.ALWAYS);
		// The web views' own context menus would cover the program's menus of the editor and reader.
		editorView.setContextMenuEnabled(false);
		readArea2.setContextMenuEnabled(false);
		
		// Popup that creates a case from videoAddList: createFile makes the .ecf file, then every
		// path is appended as its own line. If the name is taken, createFile only logs and the
		// paths are appended to the existing entries.
		final TextField vidCase_name = new TextField();
		videoCase_pop = PopupBuilder.create().content(StackPaneBuilder.create().style("-fx-background-color: silver;").children(RectangleBuilder.create()
				.width(305)
				.height(70)
				.arcWidth(20)
				.arcHeight(20)
				.fill(Color.LIGHTGREY)
				.stroke(Color.WHITESMOKE)
				.strokeWidth(2)
				.build(), 

				BorderPaneBuilder.create().center(vidCase_name)
				.bottom(HBoxBuilder.create().children(VBoxBuilder.create().children(ButtonBuilder.create().text("Create case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						String lastmin = vidCase_name.getText();
						Path to_saveH = Paths.get("cases","caseinfo",lastmin+".ecf");

						try {
							Files.createFile(to_saveH);
						} catch (IOException e) {
							System.err.println("Casename already in use");
						}
						
						CasesubList.add(lastmin);
						BcaseList.add(lastmin);
						PcaseList.add(lastmin);
						VcaseList.add(lastmin);
						AcaseList.add(lastmin);
						WcaseList.add(lastmin);
						
						try {
							Files.write(to_saveH, videoAddList, charType,StandardOpenOption.APPEND);
						} catch (IOException e) {

						}
						
						videoCase_pop.hide();
					
					}
				}).build()).build(), ButtonBuilder.create().text("Cancel").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {

						videoCase_pop.hide();
					}
				}).build()).build()).build()).build()).build();
		
		// List of case names in the video tab's "add to a case" popup.
		ListView<String> VcaseListView = new ListView<>(VcaseList);
		
		videoCaseAdd_pop = PopupBuilder.create().content(StackPaneBuilder.create().style("-fx-background-color: cornsilk; -fx-padding: 10;").children(RectangleBuilder.create()
				.width(300)
				.height(200)
				.arcWidth(20)
				.arcHeight(20)
				.fill(Color.LIGHTGREY)
				.stroke(Color.WHITESMOKE)
				.strokeWidth(2)
				.build(), 

				BorderPaneBuilder.create().center(VcaseListView)
				.bottom(HBoxBuilder.create().children(VBoxBuilder.create().children(ButtonBuilder.create().text("Add to selected case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						// add_toCase is called once per waiting path, each with the same selected
						// case.
						for(String to_add : videoAddList){
							Path to_loadP = Paths.get(to_add);
							String selected_case = VcaseListView.getSelectionModel().getSelectedItem().toString();
							caseH.add_toCase(selected_case+".ecf",to_loadP.toString());
						}
						
						videoCaseAdd_pop.hide();
					
					}
				}).build()).build(), ButtonBuilder.create().text("Cancel").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {

						videoCaseAdd_pop.hide();
					}
				}).build()).build()).build()).build()).build();
		
		
		
		final TextField audCase_name = new TextField();
		// Same as the video create popup, but with audioAddList.
		audioCase_pop = PopupBuilder.create().content(StackPaneBuilder.create().style("-fx-background-color: silver;").children(RectangleBuilder.create()
				.width(305)
				.height(70)
				.arcWidth(20)
				.arcHeight(20)
				.fill(Color.LIGHTGREY)
				.stroke(Color.WHITESMOKE)
				.strokeWidth(2)
				.build(), 

				BorderPaneBuilder.create().center(audCase_name)
				.bottom(HBoxBuilder.create().children(VBoxBuilder.create().children(ButtonBuilder.create().text("Create case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						String lastmin = audCase_name.getText();
						Path to_saveH = Paths.get("cases","caseinfo",lastmin+".ecf");

						try {
							Files.createFile(to_saveH);
						} catch (IOException e) {
							System.err.println("Casename already in use");
						}
						
						CasesubList.add(lastmin);
						BcaseList.add(lastmin);
						PcaseList.add(lastmin);
						VcaseList.add(lastmin);
						AcaseList.add(lastmin);
						WcaseList.add(lastmin);
						
						
						try {
							Files.write(to_saveH, audioAddList, charType,StandardOpenOption.APPEND);
						} catch (IOException e) {

						}
						
						audioCase_pop.hide();
					
					}
				}).build()).build(), ButtonBuilder.create().text("Cancel").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {

						audioCase_pop.hide();
					}
				}).build()).build()).build()).build()).build();
		
		// List of case names in the audio tab's "add to a case" popup.
		ListView<String> AcaseListView = new ListView<>(AcaseList);
		
		audioCaseAdd_pop = PopupBuilder.create().content(StackPaneBuilder.create().style("-fx-background-color: cornsilk; -fx-padding: 10;").children(RectangleBuilder.create()
				.width(300)
				.height(200)
				.arcWidth(20)
				.arcHeight(20)
				.fill(Color.LIGHTGREY)
				.stroke(Color.WHITESMOKE)
				.strokeWidth(2)
				.build(), 

				BorderPaneBuilder.create().center(AcaseListView)
				.bottom(HBoxBuilder.create().children(VBoxBuilder.create().children(ButtonBuilder.create().text("Add to selected case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						for(String to_add : audioAddList){
							Path to_loadP = Paths.get(to_add);
							String selected_case = AcaseListView.getSelectionModel().getSelectedItem().toString();
							caseH.add_toCase(selected_case+".ecf",to_loadP.toString());
						}
						
						audioCaseAdd_pop.hide();
					
					}
				}).build()).build(), ButtonBuilder.create().text("Cancel").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {

						audioCaseAdd_pop.hide();
					}
				}).build()).build()).build()).build()).build();
		
		
		final TextField webCase_name = new TextField();
		// Popup that creates a case whose .ecf file holds only the address currently loaded in
		// mediaWeb; like the other creators it replaces the contents of an existing case of that
		// name.
		webCase_pop = PopupBuilder.create().content(StackPaneBuilder.create().style("-fx-background-color: silver;").children(RectangleBuilder.create()
				.width(315)
				.height(78)
				.arcWidth(20)
				.arcHeight(20)
				.fill(Color.LIGHTGREY)
				.stroke(Color.WHITESMOKE)
				.strokeWidth(1)
				.build(), 

				BorderPaneBuilder.create().center(HBoxBuilder.create().children(LabelBuilder.create().text("Case: ").build(),webCase_name).build()).bottom(HBoxBuilder.create().children(ButtonBuilder.create().text("Create case").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {
						String lastmin = webCase_name.getText();
						Path to_saveH = Paths.get("cases","caseinfo",lastmin+".ecf");

						String pageN = mediaWeb.getEngine().getLocation().toString();

						try {
							Files.createFile(to_saveH);
						} catch (IOException e) {
							System.err.println("Casename already in use");
						}
						
						try {
							byte[] to_Hfile = pageN.getBytes("UTF-8");
							Files.write(to_saveH, to_Hfile);
						} catch (IOException e) {
							System.err.println("Error saving case");
						}
						
						CasesubList.add(lastmin);
						BcaseList.add(lastmin);
						PcaseList.add(lastmin);
						VcaseList.add(lastmin);
						AcaseList.add(lastmin);
						WcaseList.add(lastmin);
						
						webCase_pop.hide();
					
					}
				}).build(), ButtonBuilder.create().text("Cancel").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {

						webCase_pop.hide();
					}
				}).build()).build()).build()).build()).build();
		
		ListView<String> WcaseListView = new ListView<>(WcaseList);
		
		// Popup that appends the address loaded in mediaWeb to the case picked in its list.
		webCaseAdd_pop = PopupBuilder.create().content(StackPaneBuilder.create().style("-fx-background-color: cornsilk; -fx-padding: 10;").children(RectangleBuilder.create()
				.width(300)
				.height(200)
				.arcWidth(20)
				.arcHeight(20)
				.fill(Color.LIGHTGREY)
				.stroke(Color.WHITESMOKE)
				.strokeWidth(2)
				.build(), 

				BorderPaneBuilder.create().center(WcaseListView)
				.bottom(HBoxBuilder.create().children(ButtonBuilder.create().text("Add page").onAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent fomen) {						
						String pageN = mediaWeb.getEngine().getLocation().toString();
						String selected_case = WcaseListView.getSelectionModel().getSelectedItem().toString();
						caseH.add_toCase(selected_case+".ecf",pageN);
						webCaseAdd_pop.hide();
					}
				}).build(), ButtonBuilder.create().text("Cancel").onAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent fomen) {
						webCaseAdd_pop.hide();
					}
				}).build()).build()).build()).build()).build();
		
		bookPane.setCenter(bookGrid);

		bookTab.setContent(bookPane);
		// Tabs cannot be closed, so every tab and its content stays for the whole run.
		bookTab.setClosable(false);

		picturePane.setCenter(pictureGrid);
		pictureTab.setContent(picturePane);
		pictureTab.setClosable(false);

		videoPane.setCenter(videoGrid);
		mediaTab.setContent(videoPane);
		mediaTab.setClosable(false);

		audioPane.setCenter(audioGrid);
		audioTab.setContent(audioPane);
		audioTab.setClosable(false);

		webPane.setCenter(webGrid);
		webTab.setContent(webPane);
		webTab.setClosable(false);

		writePane.setCenter(bpic3);
		writeTab.setContent(writePane);
		writeTab.setClosable(false);
		
		// The top menu sits above the tab pane in one column.
		VBox total_window = VBoxBuilder.create().children(topmenu, tabMeny).build();
		
		StackPane root = new StackPane();
		root.getChildren().addAll(total_window);
		// The window starts at 99 percent of the visual width and 97.5 percent of its height, with
		// a white fill.
		Scene scene = new Scene(root, screen_size.getWidth() * 0.99, screen_size.getHeight() * 0.975, Color.WHITE);

		primaryStage.setScene(scene);
		primaryStage.show();
		// Closing the window ends the process; the pools' worker threads would otherwise keep it
		// running.
		primaryStage.setOnCloseRequest(new EventHandler<WindowEvent>() {
			@Override
			public void handle(WindowEvent fomen) {
				try {
					System.exit(0);
				} catch (Exception exs) {
				}
			}
		});

	}

	/**
	 * Moves currentIndex one step within cpicList and returns it; at either end it stays put.
	 * Example: with 3 pictures and index 2, NEXT stays at 2 and PREV gives 1; with 1 picture it is
	 * 0; with 0 pictures it is returned unchanged.
	 */
	public int gotoImageIndex(ButtonMove direction) {
		int size = cpicList.size();

		if (size == 1) {
			currentIndex = 0;
		} else if (direction == ButtonMove.NEXT && size > 1 && currentIndex < size - 1) {
			currentIndex++;
		} else if (direction == ButtonMove.PREV && size > 1 && currentIndex > 0) {
			currentIndex--;
		}

		return currentIndex;
	}

	/**
	 * Same stepping rule as gotoImageIndex, applied to currentIndex2 and used_pics.
	 */
	public int gotoImageIndex2(ButtonMove direction2) {
		int size2 = used_pics.size();

		if (size2 == 1) {
			currentIndex2 = 0;
		} else if (direction2 == ButtonMove.NEXT && size2 > 1 && currentIndex2 < size2 - 1) {
			currentIndex2++;
		} else if (direction2 == ButtonMove.PREV && size2 > 1 && currentIndex2 > 0) {
			currentIndex2--;
		}
		return currentIndex2;
	}

	/**
	 * Hands the URI to the desktop's default program from a pool thread: on the JavaFX thread
	 * Desktop.browse never returns under GTK.
	 */
	void desktopBrowse(final URI uri) throws IOException {
		// The submitted task is not kept, so a failure of browse stays inside the discarded Future
		// and the callers' catch blocks see nothing of it.
		taskExecutor3.submit(new Callable<String>() {

			@Override
			public String call() throws Exception {
				Desktop.getDesktop().browse(uri);
				return null;
			}
		});
	}

	/**
	 * launch creates the Application and calls start on the JavaFX thread; it returns only when
	 * the program ends.
	 */
	public static void main(String[] args) {

		launch(args);
	}
}
