-- Schema of the assets lrest.sqlite and lrest-demo.sqlite at db_ver 0 (varStr holds no db_ver
-- row, which db._readdouble reads as 0). db._conversionedatabase then runs steps 1-17: it adds
-- magazzino.codice_articolo, comande.inviato/add_only/pagato/id_comanda_server,
-- merce_comande(_variazioni).piatto_inviato, variazioni_comande_categorie, categorie.posizione,
-- operatori.sala_default/no_cancellazione_comanda/pwd, tavoli.ordine, and rebuilds tavoli (3)
-- and piatti (17). Only the tables and columns the code uses (magazzino only for step 1).
-- Build (same file for lrest-demo.sqlite): sqlite3 src/main/assets/lrest.sqlite < src/main/sql/schema-v0.sql
PRAGMA page_size = 1024;
CREATE TABLE [varStr] ([campo] nvarchar(100), [valore] text);
CREATE TABLE [comande] ([id_comanda] integer NOT NULL DEFAULT 0 PRIMARY KEY, [id_comanda_lcomm] long DEFAULT 0,
  [coperti] long DEFAULT 0, [ultima_ordinazione] datetime, [stato] long DEFAULT 0, [id_operatore] long DEFAULT 0,
  [data] datetime, [gia_scaricato] bit DEFAULT 0, [pre_conto] bit DEFAULT 0, [costo_coperti] float DEFAULT 0);
CREATE TABLE [merce_comande] ([id_merce_comanda] integer NOT NULL PRIMARY KEY AUTOINCREMENT,
  [id_merce_comanda_lcomm] long DEFAULT 0, [id_comanda] long DEFAULT 0, [id_articolo] long DEFAULT 0,
  [descrizione] nvarchar(255), [codice_articolo_fornitore] nvarchar(50) DEFAULT '', [quantita] float DEFAULT 0,
  [gia_stampata] bit DEFAULT 0, [codice_articolo] nvarchar(40) DEFAULT '', [qta_stampata] float DEFAULT 0,
  [turno] long DEFAULT 1);
CREATE TABLE [merce_comande_variazioni] ([id] integer NOT NULL PRIMARY KEY AUTOINCREMENT,
  [id_merce_comanda] long DEFAULT 0, [id_variazione] long DEFAULT 0, [descrizione] nvarchar(255),
  [quantita] float DEFAULT 1, [maggiorazione] float DEFAULT 0);
CREATE TABLE [tavoli] ([id_tavolo] integer NOT NULL PRIMARY KEY AUTOINCREMENT, [numero_tavolo] varchar(10) DEFAULT '',
  [coperti] long DEFAULT 0, [note] varchar(255), [sala] long DEFAULT 1, [id_comanda] long DEFAULT 0,
  [id_prenotazione] long DEFAULT 0, [preconto] bit DEFAULT 0, [nome_sala] nvarchar(50));
CREATE TABLE [piatti] ([codice] integer NOT NULL DEFAULT 0, [nome_prodotto] nvarchar(255), [id_categoria] int DEFAULT 0,
  [giacenza] float DEFAULT 0, [prezzo_finale_1] float DEFAULT 0, [prezzo_finale_2] float DEFAULT 0,
  [prezzo_finale_3] float DEFAULT 0, [prezzo_finale_4] float DEFAULT 0, [prezzo_finale_5] float DEFAULT 0,
  [prezzo_finale_6] float DEFAULT 0, [prezzo_finale_7] float DEFAULT 0, [prezzo_finale_8] float DEFAULT 0,
  [descrizione] text, [colore] nvarchar(10) DEFAULT 'FFFFFF');
CREATE TABLE [categorie] ([id_categoria] long NOT NULL DEFAULT 0 PRIMARY KEY, [descrizione] nvarchar(255));
CREATE TABLE [variazioni] ([id_variazione] long NOT NULL DEFAULT 0 PRIMARY KEY, [descrizione] nvarchar(255), [prezzo] float DEFAULT 0);
CREATE TABLE [operatori] ([id_operatore] long NOT NULL DEFAULT 0 PRIMARY KEY, [nickname] nvarchar(50));
CREATE TABLE [magazzino] ([id] integer NOT NULL PRIMARY KEY AUTOINCREMENT);
CREATE TABLE [ordini] ([id_ordine] integer NOT NULL PRIMARY KEY, [id_listino] long DEFAULT 0);
