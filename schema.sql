-- The tables of the FIFA clubs program, in the column order the code inserts and reads by.
-- Run it into a database of its own: see README.md.

CREATE USER IF NOT EXISTS 'fifa'@'localhost' IDENTIFIED BY 'fifa';
GRANT ALL PRIVILEGES ON `fifa%`.* TO 'fifa'@'localhost';

CREATE TABLE IF NOT EXISTS homestadium (
	stname VARCHAR(50) PRIMARY KEY,
	location VARCHAR(50),
	capacity INT,
	ticketprice INT
);

CREATE TABLE IF NOT EXISTS club (
	fcid INT PRIMARY KEY,
	fcname VARCHAR(50),
	nickname VARCHAR(50),
	yearestablished INT,
	cityrepresented VARCHAR(50),
	stname VARCHAR(50),
	FOREIGN KEY (stname) REFERENCES homestadium(stname)
);

CREATE TABLE IF NOT EXISTS trophy (
	fcid INT,
	year INT,
	PRIMARY KEY (fcid, year),
	FOREIGN KEY (fcid) REFERENCES club(fcid) ON DELETE CASCADE
);

CREATE TABLE IF NOT EXISTS player (
	fcid INT,
	pid INT PRIMARY KEY,
	pname VARCHAR(50),
	pdob DATE,
	pphonenumber INT,
	pnationality VARCHAR(50),
	psalary INT,
	pshirtnumber INT,
	pposition VARCHAR(10),
	ptype VARCHAR(20),
	FOREIGN KEY (fcid) REFERENCES club(fcid) ON DELETE CASCADE
);

CREATE TABLE IF NOT EXISTS captain (
	pid INT,
	fcid INT PRIMARY KEY,
	FOREIGN KEY (pid) REFERENCES player(pid) ON DELETE CASCADE,
	FOREIGN KEY (fcid) REFERENCES club(fcid) ON DELETE CASCADE
);

CREATE TABLE IF NOT EXISTS coach (
	fcid INT,
	cid INT PRIMARY KEY,
	cname VARCHAR(50),
	cdob DATE,
	cphonenumber INT,
	cnationality VARCHAR(50),
	csalary INT,
	FOREIGN KEY (fcid) REFERENCES club(fcid) ON DELETE CASCADE
);

CREATE TABLE IF NOT EXISTS clubsbefore (
	cid INT,
	fcid INT,
	FOREIGN KEY (cid) REFERENCES coach(cid) ON DELETE CASCADE,
	FOREIGN KEY (fcid) REFERENCES club(fcid) ON DELETE CASCADE
);

CREATE TABLE IF NOT EXISTS doctor (
	fcid INT,
	did INT PRIMARY KEY,
	dname VARCHAR(50),
	ddob DATE,
	dphonenumber INT,
	dnationality VARCHAR(50),
	dsalary INT,
	dspecialisity VARCHAR(50),
	FOREIGN KEY (fcid) REFERENCES club(fcid) ON DELETE CASCADE
);

CREATE TABLE IF NOT EXISTS treat (
	did INT,
	pid INT,
	pinjury VARCHAR(50),
	injureduntilnow BOOLEAN,
	PRIMARY KEY (did, pid, pinjury),
	FOREIGN KEY (did) REFERENCES doctor(did) ON DELETE CASCADE,
	FOREIGN KEY (pid) REFERENCES player(pid) ON DELETE CASCADE
);
