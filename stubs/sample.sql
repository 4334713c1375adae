-- Sample rows for the stand-in database (stubs/sqlserver): documents of each type, officers and complaints.
INSERT INTO Documents (DocumentName, DocumentUrl, DocumentTypeID, [Rank], IsDeleted) VALUES
    ('Vigilance Policy', 'https://example.org/docs/vigilance-policy.pdf', 1, 1, 0),
    ('Whistle Blower Policy', 'https://example.org/docs/whistle-blower-policy.pdf', 1, 2, 0),
    ('Withdrawn Policy', 'https://example.org/docs/withdrawn-policy.pdf', 1, 3, 1),
    ('Vigilance Manual', 'https://example.org/docs/vigilance-manual.pdf', 2, 1, 0),
    ('Annual Report 2025', 'https://example.org/docs/annual-report-2025.pdf', 3, 1, 0),
    ('CVO Contacts', 'https://example.org/docs/cvo-contacts.pdf', 5, 1, 0),
    ('Circulars', 'https://example.org/docs/circulars.pdf', 8, 1, 0);

INSERT INTO VigOfficers (FirstName, LastName, MobileNo, IsDeleted) VALUES
    ('Asha', 'Rao', '9800000001', 0),
    ('Vikram', NULL, '9800000002', 0),
    ('Retired', 'Officer', '9800000003', 1);

INSERT INTO Complaint (ComplaintNo, NameOfComplainant, Address, Email, MobileNo, ComplaintAgainst, Details,
                       ComplaintStatusID, AssignedToUserID, Remark, CreatedTime, IsDeleted) VALUES
    ('MV09001234', 'Ravi Kumar', 'Nagpur', 'ravi@example.org', '9876543210', 'Stores clerk',
     'Bribe demanded for the release of a payment.', 3, 1, 'Site inspection due', '2026-11-02 10:15:00', 0),
    ('MV10302345', 'Meena Das', 'Bhandara', 'meena@example.org', '9876543211', 'Contractor',
     'Substandard material supplied against an order.', 4, 2, 'Closed after inquiry', '2026-10-20 09:00:00', 0);
