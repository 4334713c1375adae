-- The app's database (SQL Server): the tables and columns that its SQL names, and the reference rows it relies on.

CREATE TABLE DocumentTypes (
    DocumentTypeID INT NOT NULL PRIMARY KEY,
    DocumentTypeName NVARCHAR(100) NOT NULL
);

CREATE TABLE Documents (
    DocumentID INT IDENTITY(1,1) PRIMARY KEY,
    DocumentName NVARCHAR(255) NOT NULL,
    DocumentUrl NVARCHAR(1000) NOT NULL,
    DocumentTypeID INT NOT NULL REFERENCES DocumentTypes (DocumentTypeID),
    [Rank] INT NOT NULL DEFAULT 0,
    IsDeleted BIT NOT NULL DEFAULT 0
);

CREATE TABLE ComplaintStatus (
    ComplaintStatusID INT NOT NULL PRIMARY KEY,
    StatusName NVARCHAR(100) NOT NULL
);

CREATE TABLE VigOfficers (
    OfficerID INT IDENTITY(1,1) PRIMARY KEY,
    FirstName NVARCHAR(100) NOT NULL,
    LastName NVARCHAR(100) NULL,
    MobileNo NVARCHAR(15) NOT NULL,
    IsDeleted BIT NOT NULL DEFAULT 0
);

CREATE TABLE Complaint (
    ComplaintID INT IDENTITY(1,1) PRIMARY KEY,
    ComplaintNo NVARCHAR(20) NOT NULL UNIQUE,
    NameOfComplainant NVARCHAR(200) NOT NULL,
    Address NVARCHAR(500) NOT NULL,
    Email NVARCHAR(200) NULL,
    MobileNo NVARCHAR(15) NOT NULL,
    ComplaintAgainst NVARCHAR(500) NOT NULL,
    Details NVARCHAR(MAX) NOT NULL,
    ComplaintTypeID INT NULL,
    ComplaintStatusID INT NOT NULL REFERENCES ComplaintStatus (ComplaintStatusID),
    AssignedToUserID INT NULL,
    Remark NVARCHAR(1000) NULL,
    CreatedTime DATETIME NOT NULL DEFAULT GETDATE(),
    UpdatedTime DATETIME NULL,
    IsDeleted BIT NOT NULL DEFAULT 0
);

CREATE TABLE Attachment (
    AttachmentID INT IDENTITY(1,1) PRIMARY KEY,
    ComplaintID INT NOT NULL REFERENCES Complaint (ComplaintID),
    FileName NVARCHAR(255) NOT NULL,
    FileType NVARCHAR(20) NULL,
    FileData VARBINARY(MAX) NULL
);

-- 4 and 5 are the closed statuses: the officers' list leaves them out.
INSERT INTO ComplaintStatus (ComplaintStatusID, StatusName) VALUES
    (1, 'Registered'),
    (2, 'Under Examination'),
    (3, 'Under Investigation'),
    (4, 'Closed'),
    (5, 'Disposed');

-- The app sorts documents into its lists by these ids.
INSERT INTO DocumentTypes (DocumentTypeID, DocumentTypeName) VALUES
    (1, 'Policies'),
    (2, 'Manuals'),
    (3, 'Annual Reports'),
    (5, 'Contacts'),
    (8, 'Circulars');
